package com.brarofen.nerkit.nlp.util;

public class NumberUtils {
  static final String DIGITS = "零一二三四五六七八九";

  /**
   * Reads a number written in Chinese numerals: digits with the units 十, 百, 千 inside a section
   * and the section units 万 and 亿 (十二 = 12, 三百零五 = 305, 一万二千 = 12000, 二亿 = 200000000).
   * Digits written one after another without a unit are read place by place (一九八四 = 1984).
   */
  public static long numberCN2Arab(String text) {
    long total = 0;
    long section = 0;
    long number = 0;
    boolean afterDigit = false;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      int digit = DIGITS.indexOf(c);
      if (digit >= 0) {
        number = afterDigit ? number * 10 + digit : digit;
        afterDigit = true;
        continue;
      }
      afterDigit = false;
      long unit = c == '十' ? 10 : c == '百' ? 100 : c == '千' ? 1000 : 0;
      if (unit > 0) {
        section += (number == 0 ? 1 : number) * unit;
      } else if (c == '万') {
        total += (section + number) * 10000;
        section = 0;
      } else if (c == '亿') {
        total = (total + section + number) * 100000000L;
        section = 0;
      } else {
        throw new IllegalArgumentException("Not a Chinese numeral: " + c);
      }
      number = 0;
    }
    return total + section + number;
  }
}
