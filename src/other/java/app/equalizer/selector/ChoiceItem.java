package app.equalizer.selector;

// Marker for the values offered by a choice settings item
public interface ChoiceItem {
}
