package model;

/**
 * A mutable success flag that a worker sets and the runnable it posts reads; value starts false.
 */
public final class CropResult {
    public boolean value;
}
