/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * named properties of a request; a ChangeableProperty gets its value after construction.
 */
package cxx.ggle.das.util;

public class PropertyContainer {

	public static class Property<T> {
		public final String name;
		private final T value;

		public Property(String name, T value) {
			this.name = name;
			this.value = value;
		}

		public T get() {
			return value;
		}
	}

	public static class ReferenceProperty<T> extends Property<T> {
		public ReferenceProperty(String name, T value) {
			super(name, value);
		}
	}

	public static class ChangeableProperty<T> {
		public final String name;

		public ChangeableProperty(String name) {
			this.name = name;
		}
	}
}
