package io.dcloud.uts.permissionrequest;

public final class R {

	private R() {
	}

	public static final class drawable {

		public static int dcloud_permission_background = 0x7f07009a;

		private drawable() {
		}
	}

	public static final class anim {

		public static int popupwindow_enter = 0x7f01002e;

		public static int popupwindow_exit = 0x7f01002f;

		private anim() {
		}
	}
}
