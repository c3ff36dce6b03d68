package cn.zenrevik.common;

/**
 * Has no fields, so any field referenced here fails to compile.
 */
public final class R2 {

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class anim {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class attr {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class bool {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class color {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class dimen {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class drawable {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class id {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class integer {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class layout {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class string {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class style {
	}

	/**
	 * Has no members, so any field referenced here fails to compile.
	 */
	public static final class styleable {

	}
}
