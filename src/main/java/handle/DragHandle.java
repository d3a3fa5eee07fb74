package handle;

// Type of TaskBlock.dragHandle only; no job uses drag handles.
public final class DragHandle {}
