/*
 * Declares an empty final class with no fields or methods.
 */
package com.example.myapplication.passive;

public final class InteractionSignalStore$$ExternalSyntheticBackport0 {
}
