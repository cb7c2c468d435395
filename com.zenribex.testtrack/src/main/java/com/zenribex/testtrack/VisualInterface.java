package com.zenribex.testtrack;

import java.lang.annotation.Documented;

/**
 * Marks a function that displays a TestTrack window or prompt.
 */
@Documented
public @interface VisualInterface
{
}
