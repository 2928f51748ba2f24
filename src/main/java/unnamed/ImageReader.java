/*
 * Decodes each tile image of an ImageSource into an ImageFrame of packed ARGB ints, reading the
 * raw pixel bytes from this reader's own byte stream. The header gives the image count, tile size
 * and bit depth. Depth 8 maps each byte through the source palette, while depths 15, 16, 24 and 32
 * build colors from the bytes directly. A pixel equal to the invisible color gets alpha zero, and
 * any pixel that is not fully opaque marks its frame transparent. Frames and pixels are read back
 * to back, row by row, so the stream must already sit at the first pixel byte.
 */
package unnamed;

public final class ImageReader extends ByteReader {
	private final Log logger = Log.getLog(getClass());
	
	public final ImageFrame[] decodeImages(ImageSource imageSource) {
		MapHeader mapHeader = imageSource.getMapHeader();
		int[] palette = imageSource.getPalette();
		int bitDepth = mapHeader.getBitDepth();
		
		ImageFrame[] images = new ImageFrame[mapHeader.getImageCount()];
		
		int pixel;
		int invisibleColor = 0;
		int a = 0, r = 0, b = 0, g = 0;
		
		int tileHeight = mapHeader.getTileHeight();
		int tileWidth = mapHeader.getTileWidth();
		
		// The color to hide is a palette entry for 8-bit data and a header value otherwise. It is
		// compared against the fully built ARGB pixel, alpha included.
		if(mapHeader.getBitDepth() == 8) {
			invisibleColor = palette[mapHeader.getPaletteIndex()];
		} else {
			invisibleColor = mapHeader.getTransparentColor();
		}
		
		this.logger.info("Reading [" + mapHeader.getImageCount() + "] images...");
		
		for (int n = 0; n < mapHeader.getImageCount(); n++) {
			int m = 0;			
			// Both buffers hold one entry per tile pixel in row-major order, with m as their
			// shared write index. indexData is only filled at depth 8.
			int[] rgbData = new int[mapHeader.getTileWidth() * mapHeader.getTileHeight()];
			byte[] indexData = new byte[mapHeader.getTileWidth() * mapHeader.getTileHeight()];
			boolean transparent = false;
			
			for (int y = 0; y < tileHeight; y++) {
				for (int x = 0; x < tileWidth; x++) {
					int v, vh, vl;
					
			        switch (bitDepth) {
			            case 8:		  
			                // The byte read is kept in v so that one palette entry feeds all four
			                // channels and the raw index can be stored as well.
			                a = palette[v = super.readUnsignedByte()] >>> 24;
			                r = (palette[v] >> 16) & 0xFF;
			                g = (palette[v] >> 8) & 0xFF;
			                b = palette[v] & 0xFF;
			                indexData[m] = (byte)v;
			                break;
			            // Example: vh=0x7F, vl=0xFF gives r=0xF8, g=0xC0|0x38=0xF8 and b=0xF8, so
			            // each 5-bit field lands in the top bits of its channel and the low three
			            // bits are zero.
			            case 15: // R(5):G(5):B(5) (bit#16 ? ignore)
			            	a = 0xFF;
			                vh = super.readUnsignedByte();
			                vl = super.readUnsignedByte();
			                r = (vh &  0x7C) <<  1;
			                g = (vh &  0x03) <<  6 | (vl & 0xE0) >> 2;
			                b = (vl &  0x1F) <<  3;
			                break;
			            // Example: vh=0xAB, vl=0xCD gives r=0xA8, g=0x60|0x18=0x78 and b=0x68,
			            // which packs to pixel 0xFFA87868.
			            case 16: // R(5):G(6):B(5)
			            	a = 0xFF;
			                vh = super.readUnsignedByte();
			                vl = super.readUnsignedByte();
			                r =  vh   &  0xF8;
			                g = (vh   &  0x07) << 5 | (vl & 0xE0) >> 3;
			                b = (vl   &  0x1F) << 3;
			                break;
			            case 24:
			            	a = 0xFF;
			                r = super.readUnsignedByte();
			                g = super.readUnsignedByte();
			                b = super.readUnsignedByte();
			                break;
			            case 32: // A(8):Z(8):Y(8):X(8) -> A(8):R(8):G(8):B(8)
			                a = super.readUnsignedByte();
			                r = super.readUnsignedByte();
			                g = super.readUnsignedByte();
			                b = super.readUnsignedByte();
			                // From the first 32-bit pixel on, the header's transparent color is
			                // replaced, so only a pixel whose bits are all zero matches.
			                invisibleColor = 0x00000000;
			                break;
			            default:
			            	break;
			        }

			        pixel = ((a << 24) | (r << 16) | (g << 8) | (b));

			        // Only the alpha is cleared, so the RGB bits of the hidden color stay in the
			        // stored value.
			        if (pixel == invisibleColor) {
			            pixel &= 0x00FFFFFF;
			            transparent = true;
			        }

			        if (a != 0xFF) {
			            transparent = true;
			        }

			        rgbData[m++] = pixel;
				}
			}
			
			ImageFrame frame;
			// Only 8-bit frames carry the palette indices alongside the ARGB data.
			if (bitDepth == 8) {
				frame = new ImageFrame(rgbData, indexData, transparent);
			} else {
				frame = new ImageFrame(rgbData, transparent);
			}
			
			images[n] = frame;
		}
		
		return images;
	}
}
