/*
 * Declares no members; being final, the class cannot be subclassed.
 */
package com.solsatra.android.GAND.res;

public final class EmptyIds
{
}
