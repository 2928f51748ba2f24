package com.rennolix.tron;

/**
 * The start position of each segment of a trail along its travel.
 */
final class SegmentList
{

    int items[];
}
