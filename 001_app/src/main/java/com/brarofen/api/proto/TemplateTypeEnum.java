/*
 * Defines the integer codes for template layouts as a Wire ProtoEnum, nested in a field-less Wire
 * message that only hosts the enum. The message carries no data, so every instance compares equal
 * and hashes to 0, and its Builder just produces a new empty instance. Each TemplateType constant
 * is encoded through getValue, the number given in its declaration, not through its position in
 * the list.
 */
package com.brarofen.api.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoEnum;

public final class TemplateTypeEnum extends Message
{


	/**
	 * Private, so instances are created only through Builder.build.
	 */
	private TemplateTypeEnum(TemplateTypeEnum.Builder b)
	{
		super(b);
	}

	/**
	 * With no fields to compare, any other TemplateTypeEnum counts as equal, and anything else,
	 * including null, does not.
	 */
	public boolean equals(final Object other)
	{
		if (!(other instanceof TemplateTypeEnum))
			return false;
		return true;
	}

	/**
	 * Uses the hashCode cache field inherited from Message; the message has no fields, so the
	 * computed value is 0, which is also the unset marker, so this branch runs on every call and
	 * the result is always 0.
	 */
	public int hashCode()
	{
		int result = this.hashCode;
		if (result == 0)
		{
			result = 0;
			this.hashCode = result;
		}
		return result;
	}

	// ///////////////////////////////////////////////////////
	// Enums
	// ///////////////////////////////////////////////////////

	public static enum TemplateType implements ProtoEnum
	{

		/**
		 * The only negative code; as a protobuf int32 varint a negative number takes ten bytes on
		 * the wire, unlike the small non-negative codes.
		 */
		NOT_SUPPORT(-1),			// 未知
		APP(0),						// 应用模板
		GAME(1),					// 游戏模板
		VIDEO(2),					// 视频模板
		MUSIC(3),					// 音乐模板
		FEED(4),					// feed模板
		BAR(5),						// toolbar模板
		SECTION(6),					// 应用专区模板
		BANNER(7),					// 广告位模板
		/**
		 * Codes are not contiguous: 8 is assigned further down as DEFAULT_TAB, and numbers such as
		 * 32, 49 and 117 have no constant in this list.
		 */
		RECOMMEND(9),
		LIST_LANDSCAPE(10),	 		// 竖版列表（横着的）
		TAB(11), 					// 小TAB
		LIST_PORTRAIT(12),			// 横版列表 （竖着的）
		LOAD_MORE(13),				// 加载更多应用
		APP_LITE(14),
		GAME_LITE(15),
		FEED_LITE(16),
		APP_ATTACH(17),				// feed 里的 feedAttach
		VIDEO_ATTACH(18),			// feed 里的 feedAttach
		MUSIC_ATTACH(19),			// feed 里的 feedAttach
		CATEGORY(20),				// 热门专区模板
		APP_WITH_FEEDS(21),			// 应用模板，带google+ feed
		APP_PROVIDER(22),			// 应用模板，带一个google+ provider
		FEED_HF_PLAIN(23),			// 大多只有文字的feed，大字体
		FEED_MF_PLAIN(24),			// 大多只有文字的feed，中字体
		FEED_LF_PLAIN(25),			// 大多只有文字的feed，小字体
		FEED_HF_PIC(26),			// 长文字或者短文字+大图的feed，大字体
		FEED_MF_PIC(27),			// 长文字或者短文字+大图的feed，中字体
		FEED_LF_PIC(28),			// 长文字或者短文字+大图的feed，小字体
		TODAY(29),					// 应用模板
		LIST_AUTO_SUBSCRIBED(30),
		SINGLE_TALL(31),        	// 单应用高条
		SINGLE_MINI(33),      		// 单应用低条，高度自适应
		SINGLE_TINY(34),      		// 单应用低条，高度自适应
		/**
		 * Declaration order does not follow the numeric codes, as with 86 placed between 34 and
		 * 35, so ordinal() must never stand in for getValue().
		 */
		SINGLE_MICRO(86),      		// 单应用极小页面
		SINGLE_GRAND(35),      		// 单应用高条, 高度自适应
		SINGLE_HIGHLIGHT(101),		// 单应用高条
		SINGLE_MINI_WITH_SPINNER(102),  // 带下拉的单应用低条
		APP_SECTION_TITLE(104), //应用专题title
		SINGLE_TITLE_MORE(105),		//包含查看更多的标题
		BOLD_DIVIDER(106),          // 粗divider
		LIGHT_DIVIDER(107),         // 细粗divider
		SINGLE_LITE(108),
		LABEL(109), 	// header for section
		LOGIN(110), 	// 登录提示模板
		SECTION_AUTO_GRID(36),       // 网格单应用 section
		SECTION_PORTRAIT(37),        // 竖单应用 section
		SECTION_LANDSCAPE(38),       // 横单应用 section
		SECTION_AUTO_GRID_HEADER_BOTTOM(39), // 网格单应用 section
		SECTION_PORTRAIT_HEADER_BOTTOM(40), // 竖单应用 section
		SECTION_LANDSCAPE_HEADER_BOTTOM(41), // 横单应用 section
		SECTION_TITLE_LITE(42),
		TOPIC_HEADER(43),            // 专题头
		SINGLE_MINI_WHITE(44),       // 带显示统计信息的单应用低条,白色背景
		TOPIC_BOTTOM(45),
		TOPIC_BOTTOM_ITEM(46),
		DIVIDER(1001),				// 分割线
		SECTION_TITLE(1002),		// 首页section标题
		INSTALLED_APP(1003), 
		FOLLOW_APP(1004), 
		CONTAINER_FEED(1005),
		BOX_PROVIDER(1006),
		BOX_PIC(1007),
		BOX_PLAIN(1008),
		BOX_VIDEO(1009),
		BOX_ATTACHMENT(1010),
		ARTICLE_TITLE(1011),
		ARTICLE_HEADER(1012),
		ARTICLE_FOOTER(1013),
		ARTICLE_IMAGE(1014),
		ARTICLE_TEXT(1015),
		ARTICLE_VIDEO(1016),
		ARTICLE_COVER(1017),
		ARTICLE_BLANK(1018),
		UPGRADE_APP(1019),			// 可更新应用
		IGNORE_UPGRADE_APP(1020),	// 被忽略的应用
		UPGRADE_APP_DIVIDER(1021),	// 更新页的分割线模板（在点击忽略安装之后所出现的模板）
		FEED_TYPE_TEXT(1022),
		FEED_TYPE_IMAGE(1023),
		ARTICLE_APP_ATTACH(1024),
		NEW_FEED_COUNT(1025),
		FEED_IMAGE_PROVIDER(1026),
		FEED_TYPE_VIDEO(1027),
		ARTICLE_VIDEO_ATTACH(1028),
		ARTICLE_FEED_PROVIDER(1029),
		FEED_VIDEO_PROVIDER(1030),
		SECTION_FOOTER(1031),   // 首页底部的section footer
		ARTICLE_COPYRIGHT(1032),
		CATEGORY_APP_SELECTION(1033),
		CATEGORY_APP_DELETE(1034),
		MARGIN(1035),       // 视图间距
		/**
		 * Code 8, skipped between BANNER(7) and RECOMMEND(9) above, is assigned here among much
		 * larger codes.
		 */
		DEFAULT_TAB(8),
		APP_AUTO_SUBSCRIBED(70),
		GROUP(48), 
		CATEGORY_DETAIL_TOP_LEVEL(47),
		CATEGORY_DETAIL_TAB(59),
		CATEGORY_DETAIL_SPINNER(60),
		LIST_ITEM_EXPEND(61),// 头部与分类精选相同的应用列表模板
		TEXT_GRANDE(50), 
		TEXT_VENTI(51),
		SINGLE_PIC_GRANDE(52),
		SINGLE_PIC_VENTI(53), 
		MULTI_PIC_GRANDE(54), 
		MULTI_PIC_VENTI(55), 
		SHORT_TEXT_GRANDE(56), 
		SHORT_TEXT_VENTI(57),
		FEED_PROVIDER(58),
		FEED_CHANNEL(103),        		// 频道（筛选Google+）
		SINGLE_VIDEO(62),               // 视频
		SINGLE_IMAGE(63), 
		GRID(64),
		CARD_ICON_TINY(65),
		SINGLE_SMALL(66),
		SEE_MORE(67),
		END(68),
		SINGLE_TEXT(69),				// 文字列表
		RICH_TEXT_GRANDE(71),
		RICH_TEXT_VENTI(72),
		SINGLE_TINY_NO_BUTTON(73),
		SCREENSHOT(74),
		RIPPLE_DIVIDER(75),
		COPYRIGHT_DIVIDER(76),
		DETAIL_STORY_TEXT(77),
		SEARCH_SECTION_ITEM(78),
		SEARCH_SINGLE_TINY(79),
		SEARCH_FILTER(80),
		SELECTED_SEARCH_FILTER(91),
		SEARCH_SORTER(81),
		SELECTED_SEARCH_SORTER(92),
		QUERY_KEYWORD(82),
		QUERY_HISTORY_KEYWORD(83),
		QUERY_HISTORY_CLEAR_ALL(84),
		VIEW_ALL_ACTION(85),
		DOWNLOAD_ITEM(87),
		IMAGE_VERTICAL(88),
		IMAGE_HORIZONTAL(89),
		DETAIL_UPGRADE_INFO(90),
		GRAND_CONTAINER(93),           // 大应用模板（容器）
		SECTION_GUESS(94),
		NAVIGATION(95),
		TIME_SPLITTER_CARD(96),
		FEED_BACK(97),
		INTRODUCTION(98),
		SEARCH_ITEM_EXPAND(99),
		SEARCH_VIEW_ALL(100),
		SINGLE_MINI_WITH_CONTAINER(111),
		LABEL_NO_MARGIN(112),
		FAVORITE_CARD(113),
		SELECTABLE_SINGLE_MINI(114),   // 点击区域仅为图标区域的低条
		ONBOARD_SINGLE_IMAGE(115),
		EMBED_SINGLE_MINI(116),
		EMPTY(118),
		TEXT_DIVIDER(119),				// 文字分割线
		HEADER_NO_ARROW(120),
		ANNOUNCE(121),					// 通知
		APP_COLLECTION(122),			// 应用集合
		VERTICAL_CARD(123),				// 竖版漂亮卡片
		VERTICAL_INTRODUCE_CARD(124),	// 竖版介绍卡片
		SINGLE_COMMON_HEADER(125),		// 单行通用header（带底部分割线）
		MULTI_LINE_COMMON_HEADER(126),	// 多行通用header（带底部分割线）
		SINGLE_COMMON_RIGHT_FOOTER(127),	// 单行通用footer（右对齐），带分割线
		SINGLE_COMMON_CENTER_FOOTER(128),	// 单行通用footer（中对齐）
		DESCRIPTION(129),				// 说明性文字
		FAVORITE_CATEGORY(130),			// 我喜欢（分类模板，多个）
		IMMUTABLE_CATEGORY(131),		// 不可编辑分类
		CREATE_CATEGORY(132),			// 新建分类按钮
		RECOMMEND_FEED(133),			// 推荐google+号
		VIDEO_ATTACH_BOX(134),			// 视频详情box
		APP_ATTACH_BOX(135),			// 应用详情box
		PIC_BOX(136),					// 图片帖子
		TEXT_BOX(137),					// 文字帖子
		ADD_CATEGORY(138),				// 添加分类
		/**
		 * Detail-page codes start at 2001 and run to 2012, with APP_DETAIL_BIND at 2046 outside
		 * that run; the later groups start at 3001, 4001 and 5001.
		 */
		DETAIL_HEADER(2001),        // 详情页应用信息头部
		DETAIL_TAB(2002),
		DETAIL_AWARD(2003),
		DETAIL_TAG(2004),
		DETAIL_VERTICAL_SECTION(2005),
		DETAIL_TINY_DIVERTION(2006),
		DETAIL_APP_INFO(2007),
		DETAIL_APP_COMMENT(2008),
		DETAIL_VERTICAL_SECTION_NO_ICON(2009),
		GIFT_DETAIL_DESCRIPTION(2010),
        DETAIL_APP_HISTORY(2011),
        DETAIL_APP_USER_NOTICE(2012),
        APP_DETAIL_BIND(2046), // 扫一扫下载安装
 		START_PAGE_SELF_UPDATE(3001), // 定制版本更新模板
		SUGGESTION_TEXT(4001), // 搜索提示
		SEARCH_DIRECT(4002), // 搜索直接重定向
		SEARCH_HINT(4003), // 搜索词
		SCENE(5001),
		SCENE_SUGGESTION(5002),
		SUGGESTION_ACTION_GROUP(5003),
		SUGGESTION_ACTION(5004)
		;

		/**
		 * The wire number for this constant, fixed at declaration and independent of ordinal().
		 */
		private final int value;

		private TemplateType(int value)
		{
			this.value = value;
		}

		/**
		 * Return the constant's value.
		 */
		public int getValue()
		{
			// Wire reads this number when encoding the constant, so changing a code changes what a
			// receiving side decodes.
			return value;
		}

	}

	/**
	 * Has no setters because the message has no fields, and build performs no required-field
	 * check.
	 */
	public static final class Builder extends Message.Builder<TemplateTypeEnum>
	{ 

		public Builder()
		{
		}

		/**
		 * With no fields to copy, this only hands the source message to the superclass
		 * constructor.
		 */
		public Builder(TemplateTypeEnum message)
		{
			super(message);
		}

		@Override
		public TemplateTypeEnum build()
		{
			// Each call returns a new instance, but all instances are interchangeable under equals
			// and hashCode.
			return new TemplateTypeEnum(this);
		}
	}

}
