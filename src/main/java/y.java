/**
 * The class through which ResourceUtils.readEncryptedResource looks up its resources by name.
 */
final class y
{
}
