/*
 * Deferred step that scrolls a SchemeListView so the stored position becomes the first visible
 * item.
 */
package app.equalizer.actions;

public final class PositionRunnable implements Runnable {
  public final SchemeListView owner;
  public final Integer position;

  public PositionRunnable(SchemeListView owner, Integer position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void run() {
    this.owner.setFirstVisibleItemPosition(this.position);
  }
}
