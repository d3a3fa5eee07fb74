package handle;

// Type of TaskBlock.startHandle/endHandle only; no job uses drag handles.
public final class ResizeHandle {}
