/*
 * A packed block position paired with its visible stage, as listed by
 * FootpathSavedData.createSnapshot.
 */
package com.renraria.footpaths.footpath;

public record FootpathStageState(long blockPos, int stage)
{
}
