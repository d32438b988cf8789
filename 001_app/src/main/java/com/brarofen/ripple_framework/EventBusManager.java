/*
 * Lists the kinds of app-wide events and pairs one kind with an arbitrary payload in an Event
 * object.
 */
package com.brarofen.ripple_framework;

public class EventBusManager {

	/**
	 * Each constant is only a tag; which data object goes with it is decided by the code that
	 * posts and handles the event.
	 */
	public enum Type {
		DOWNLOADING_APP_CHANGED,
		LOCAL_APP_CHANGED,
		COLOR_THEME_CHANGED, //主题颜色改变
		SUBSCRIBE_STATUS_CHANGE,//订阅状态改变
		FOLLOW_SYNC_SUCCESS, //sync成功后刷新数据
		FOLLOW_DATA_READY,//订阅的：用户，TAG，应用
		FOLLOW_DATA_CHANGE,// 用户，TAG改变
		FAVORITE_LOAD_READY,
		FAVORITE_DATA_CHANGE,
		FAVORITE_SYNC_SUCCESS,
		FAVORITE_SYNC_FAIL,
		WECHAT_SHARE_SUCCESS, //微信分享成功
		USER_DATA_CHANGED,
		APP_IN_FOREGROUND,
		DOWNLOAD_CLEAR_TASKS_ACTION,
		MULTI_UNINSTALL,
		UNINSTALL_ALL,
		MULTI_UNINSTALL_SELECT,
		UNINSTALL_APP,
		PACKET_UNZIPPING, //离线包解压中
		HOMEPAGE_REFRESH, //首页在从他页返回后强制刷新
		DROP_ALL_SUBSCRIPTION, // 取消所有订阅
		NEW_FOLLOW_USER, // 增加订阅用户
		OFFLINE_STATUS_CHANGED, // 离线功能开关打开关闭
		OFFLINE_CAN_OFFLINE_CHANGED,    // 离线状态改变
		OFFLINE_CAN_BACKGROUND_OFFLINE_CHANGED, // 后台离线状态改变
		REFRESH_TO_LOAD_NEW_FEED,
		CATEGORY_CHANGED
	}

	public static class Event {
		public Type type;
		/**
		 * Untyped payload with no check against type, so its class must be agreed separately for
		 * each event kind.
		 */
		public Object data;

		public Event(Type type, Object data) {
			this.type = type;
			this.data = data;
		}
	}

}
