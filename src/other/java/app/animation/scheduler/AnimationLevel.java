package app.animation.scheduler;

/**
 * Animation support levels, compared by value.
 * Devices below API 21 have "NONE", newer ones "FULL".
 */
public enum AnimationLevel {

	/**
	 * Declaration order matches value, so NONE < SIMPLE < FULL when levels are compared by value.
	 */
	NONE(0),
	SIMPLE(1),
	FULL(2),
	;

	public final int value;

	private AnimationLevel(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
