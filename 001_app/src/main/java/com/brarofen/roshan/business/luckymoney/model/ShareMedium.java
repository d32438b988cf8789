package com.brarofen.roshan.business.luckymoney.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a statistics link is shared: one of LuckyStatistics.SOURCE_*.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShareMedium {
}
