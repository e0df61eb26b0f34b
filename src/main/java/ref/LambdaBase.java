package ref;

/**
 * Common base of the small function classes (the tasks and callbacks that are passed around).
 */
public abstract class LambdaBase {
}
