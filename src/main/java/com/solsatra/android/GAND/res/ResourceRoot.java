/*
 * An empty final class that declares no fields or methods.
 */
package com.solsatra.android.GAND.res;

public final class ResourceRoot
{
}
