/*
 * Works out share statistics from a LuckyMoneyHistory. refresh stores the totals and picks the
 * first private-session chat and the first group chat, and the text and URL builders read those
 * stored values. Setting a new source runs refresh again, while setWording only replaces wording
 * and thresholds. Most text methods sort the ratio from LuckyMoneyHistory.computeRatio into bands
 * below 40, below 70, below 95 and the rest, and pick a suffix for that band. Share URLs carry a
 * Base64 JSON key from the nested parameter classes, plus the share medium.
 */
package com.brarofen.roshan.business.luckymoney.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarofen.roshan.R;
import com.brarofen.roshan.business.luckymoney.data.ChatStatistic;
import com.brarofen.roshan.business.luckymoney.data.LuckyMoneyHistory;
import com.brarofen.roshan.business.luckymoney.data.SenderStatistic;
import com.brarofen.roshan.context.config.item.LuckyMoneyWordingItem;

import java.util.ArrayList;
import java.util.List;

public class LuckyStatistics {

    public static final String SOURCE_WECHAT_SESSIONS = "wechat-sessions";
    public static final String SOURCE_WECHAT_MOMENTS = "wechat-moments";
    public static final String SOURCE_WEIBO = "weibo";
    public static final String SOURCE_OTHER = "other";

    /**
     * %1$s receives the Base64 key from Parameters.toKey and %2$s the medium passed to
     * buildShareUrl.
     */
    private static final String STATISTICS_URL_FORMAT = "http://share.example/statistics?key=%1$s&utm_source=lockscreen&utm_medium=%2$s&utm_campaign=lockscreen-share";
    /**
     * Same as the personal format plus view=group; filled by buildGroupShareUrl with a GroupParam
     * key.
     */
    private static final String GROUP_STATISTICS_URL_FORMAT = "http://share.example/statistics?view=group&key=%1$s&utm_source=lockscreen&utm_medium=%2$s&utm_campaign=lockscreen-share";

    private static final int DEFAULT_MIN_TOTAL_ENVELOPES = 2;
    private static final int DEFAULT_MIN_NOTIFY_ENVELOPES = 1;
    private static final int DEFAULT_MIN_SENDERS = 2;

    private static final int DEFAULT_MIN_GROUP_ENVELOPES = 4;
    private static final int DEFAULT_MIN_GROUPS = 2;

    /**
     * Shared by the nested classes' toKey methods; Gson instances are thread-safe, so one static
     * instance serves all of them.
     */
    static final Gson GSON = new Gson();

    /**
     * Must be non-null: refresh reads its counts and chats straight away.
     */
    private LuckyMoneyHistory source;
    private LuckyMoneyWordingItem wording;

    /**
     * Start from the defaults above; setWording replaces all five together when a share threshold
     * is given.
     */
    private int minTotalEnvelopes = DEFAULT_MIN_TOTAL_ENVELOPES;
    private int minNotifyEnvelopes = DEFAULT_MIN_NOTIFY_ENVELOPES;
    private int minGroupEnvelopes = DEFAULT_MIN_GROUP_ENVELOPES;
    private int minSenders = DEFAULT_MIN_SENDERS;
    private int minGroups = DEFAULT_MIN_GROUPS;

    private int totalEnvelopes;
    private int totalSenders;

    /**
     * The first type-0 and the first type-1 chat in source order, or null when there are none;
     * only refresh sets them.
     */
    private ChatStatistic sessionStatistic;
    private ChatStatistic groupStatistic;

    /**
     * Sum of getCount() over every type-0 chat; refresh resets it to 0 first, so values don't
     * build up across calls.
     */
    private int totalAmount;
    private int sessionCount;

    /**
     * refresh runs here, so a null source throws at construction.
     */
    public LuckyStatistics(LuckyMoneyHistory source) {
        this.source = source;
        refresh();
    }

    public LuckyMoneyHistory getSource() {
        return source;
    }

    /**
     * Thresholds change only when shareThreshold is present. A null wording keeps the current
     * thresholds but makes getMainWording fall back to local string resources.
     */
    public void setWording(LuckyMoneyWordingItem wording) {
        this.wording = wording;
        if (wording != null && wording.shareThreshold != null) {
            minTotalEnvelopes = wording.shareThreshold.minTotalEnvelopes;
            minNotifyEnvelopes = wording.shareThreshold.minNotifyEnvelopes;
            minGroupEnvelopes = wording.shareThreshold.minGroupEnvelopes;
            minSenders = wording.shareThreshold.minSenders;
            minGroups = wording.shareThreshold.minGroups;
        }
    }

    public void setSource(LuckyMoneyHistory source) {
        this.source = source;
        refresh();
    }

    /**
     * For example, chats [group A, session B with count 3, session C with count 2] give
     * groupStatistic A, sessionStatistic B, totalAmount 5 and sessionCount 2. Chats of any other
     * type are skipped.
     */
    private void refresh() {
        totalEnvelopes = source.getTotalCount();
        totalSenders = source.getSenderCount();

        sessionStatistic = null;
        groupStatistic = null;
        totalAmount = 0;
        sessionCount = 0;
        for (ChatStatistic s : source.getChats()) {
            // type 0 is a private session, type 1 a group
            switch (s.type) {
                case 0:
                    if (sessionStatistic == null) {
                        sessionStatistic = s;
                    }
                    totalAmount += s.getCount();
                    sessionCount++;
                    break;
                case 1:
                    if (groupStatistic == null) {
                        groupStatistic = s;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isShareOnly() {
        return false;
    }

    public boolean isExpired() {
        return false;
    }

    public String getFirstSessionSender() {
        return sessionStatistic == null ? null : sessionStatistic.chatId;
    }

    /**
     * Linear search by chatId over all chats of any type. TextUtils.equals treats two nulls as
     * equal, so a null name matches the first chat whose chatId is null; no match returns null.
     */
    public ChatStatistic findStatisticBySender(String name) {
        for (ChatStatistic s : source.getChats()) {
            if (TextUtils.equals(s.chatId, name)) {
                return s;
            }
        }
        return null;
    }

    /**
     * The header comes first. A session line follows after a blank line when a session chat
     * exists. The group line follows after one newline if a session line was written, or after a
     * blank line if not, so there is always exactly one blank line after the header.
     */
    public String buildShareText(Context context) {
        StringBuilder sb = buildHeaderText(context);
        if (sessionStatistic != null) {
            sb.append("\n\n");
            sb.append(context.getString(R.string.lucky_money_statistics_session_title));
            sb.append(sessionStatistic.getDisplayName());
        }
        if (groupStatistic != null) {
            sb.append(sessionStatistic == null ? "\n\n" : "\n");
            sb.append(context.getString(R.string.lucky_money_statistics_group_title));
            sb.append(groupStatistic.getDisplayName());
        }
        return sb.toString();
    }

    public String buildShortShareText(Context context) {
        return buildHeaderText(context).toString();
    }

    /**
     * The ratio is computed against the current time, so the header can differ between calls. For
     * example, ratio 69 picks suffix_40, 70 picks suffix_70, and 95 or more picks suffix_95.
     */
    public StringBuilder buildHeaderText(Context context) {
        int ratio = LuckyMoneyHistory.computeRatio(totalEnvelopes, System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.lucky_money_statistics_header, totalEnvelopes, ratio));
        if (ratio < 40) {
            sb.append(context.getString(R.string.lucky_money_statistics_header_suffix_0));
        } else if (ratio < 70) {
            sb.append(context.getString(R.string.lucky_money_statistics_header_suffix_40));
        } else if (ratio < 95) {
            sb.append(context.getString(R.string.lucky_money_statistics_header_suffix_70));
        } else {
            sb.append(context.getString(R.string.lucky_money_statistics_header_suffix_95));
        }
        return sb;
    }

    /**
     * When wording has conditionWording, it supplies each band's suffix; otherwise local resources
     * do, and only the 70 band inserts totalSenders. The outer format depends only on whether
     * wording is set. A wording without conditionWording still formats its mainWording, with the
     * envelope count and a local suffix.
     */
    public String getMainWording(Context context) {
        int ratio = LuckyMoneyHistory.computeRatio(totalEnvelopes, System.currentTimeMillis());

        String suffix;
        if (wording != null && wording.conditionWording != null) {
            if (ratio < 40) {
                suffix = wording.conditionWording.condition0;
            } else if (ratio < 70) {
                suffix = wording.conditionWording.condition40;
            } else if (ratio < 95) {
                suffix = wording.conditionWording.condition70;
            } else {
                suffix = wording.conditionWording.condition95;
            }
        } else if (ratio < 40) {
            suffix = context.getString(R.string.lucky_money_statistics_suffix_0);
        } else if (ratio < 70) {
            suffix = context.getString(R.string.lucky_money_statistics_suffix_40);
        } else if (ratio < 95) {
            suffix = context.getString(R.string.lucky_money_statistics_suffix_70, totalSenders);
        } else {
            suffix = context.getString(R.string.lucky_money_statistics_suffix_95);
        }

        return wording == null ?
                context.getString(R.string.lucky_money_statistics_main_wording, totalEnvelopes, suffix) :
                String.format(wording.mainWording, totalEnvelopes, suffix);
    }

    /**
     * Uses the same bands as getMainWording but always local resources, with description variants
     * for the two lower bands. The summary string gets the count, the ratio and the suffix.
     */
    public String getSummaryText(Context context) {
        int ratio = LuckyMoneyHistory.computeRatio(totalEnvelopes, System.currentTimeMillis());

        String suffix;
        if (ratio < 40) {
            suffix = context.getString(R.string.lucky_money_statistics_suffix_0_description);
        } else if (ratio < 70) {
            suffix = context.getString(R.string.lucky_money_statistics_suffix_40_description);
        } else if (ratio < 95) {
            suffix = context.getString(R.string.lucky_money_statistics_suffix_70, totalSenders);
        } else {
            suffix = context.getString(R.string.lucky_money_statistics_suffix_95);
        }

        return context.getString(R.string.lucky_money_statistics_summary, totalEnvelopes, ratio, suffix);
    }

    /**
     * Packs the current ratio, total envelopes and total senders into a Parameters key. This
     * source parameter is the medium put into utm_medium, and it hides the source field inside
     * this method.
     */
    public String buildShareUrl(@ShareMedium String source) {
        int ratio = LuckyMoneyHistory.computeRatio(totalEnvelopes, System.currentTimeMillis());
        LuckyStatistics$Parameters params = new LuckyStatistics$Parameters(ratio, totalEnvelopes, totalSenders);
        return String.format(STATISTICS_URL_FORMAT, params.toKey(), source);
    }

    public String getNotifyText(Context context) {
        return context.getString(R.string.lucky_money_statistics_notification_content, totalEnvelopes);
    }

    public String getCountText(Context context) {
        return context.getString(R.string.lucky_money_statistics_btn_text, totalEnvelopes);
    }

    /**
     * Returns null without a private-session chat. Otherwise it combines totalAmount across all
     * session chats with the first session's name and count.
     */
    public String getGroupText(Context context) {
        return sessionStatistic == null ? null :
                context.getString(R.string.lucky_money_statistics_session_text,
                        totalAmount, sessionStatistic.getDisplayName(), sessionStatistic.getCount());
    }

    /**
     * Starts from the group's count. When the group has senders, it appends the name and count of
     * the first one as ordered by getSenders; getSenders must not return null.
     */
    public static String buildFirstSenderText(Context context, ChatStatistic group) {
        String text = context.getString(R.string.lucky_money_statistics_dialog_quote, group.getCount());
        List<SenderStatistic> senders = group.getSenders();
        if (!senders.isEmpty()) {
            text += context.getString(R.string.lucky_money_statistics_dialog_sender, 
                    senders.get(0).getDisplayName(), senders.get(0).getCount());
        }
        return text;
    }

    public static String getGroupHint(Context context, ChatStatistic group) {
        return context.getString(R.string.lucky_money_statistics_dialog_count_hint);
    }

    /**
     * Copies at most MAX_GROUP_SENDERS senders in list order; for example, 25 senders give the
     * first 20. computeGroupRatio fills the p field, and the group's display name and count fill g
     * and t.
     */
    public static String buildGroupShareUrl(ChatStatistic group, @ShareMedium String source) {
        List<LuckyStatistics$SenderParam> senders = new ArrayList<>();
        List<SenderStatistic> list = group.getSenders();
        if (!list.isEmpty()) {
            for (int i = 0; i < MAX_GROUP_SENDERS && i < list.size(); ++i) {
                SenderStatistic s = list.get(i);
                senders.add(new LuckyStatistics$SenderParam(s.getDisplayName(), s.getCount()));
            }
        }

        int gap = LuckyMoneyHistory.computeGroupRatio(group.getCount(), System.currentTimeMillis());
        LuckyStatistics$GroupParam params = new LuckyStatistics$GroupParam(group.getDisplayName(), group.getCount(), gap, senders);
        return String.format(GROUP_STATISTICS_URL_FORMAT, params.toKey(), source);
    }

    /**
     * Limit on senders put into a group share key, which keeps the Base64 key and the URL bounded
     * in length.
     */
    private static final int MAX_GROUP_SENDERS = 20;

}
