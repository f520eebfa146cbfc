/**
 * Adds no methods, so any SlotPainter can serve as an ActionPanel renderer.
 */
public interface SlotPainter extends ItemPainter {
}
