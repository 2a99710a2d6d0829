package com.gitee.l0km.com4j.base;

import com.google.common.base.Splitter;

import java.util.List;

/**
 * Stand-in for an outside utility class that is not available here.
 * <p>
 * It holds only the one method that this project calls, written from its callers.
 */
public class MiscellaneousUtils {
  /**
   * 把字符串按分隔符拆分成列表
   * @param input 输入字符串
   * @param separator 分隔符,按普通字符串(非正则表达式)匹配
   * @return 拆分后的元素列表,每个元素去掉首尾空白,空元素被跳过
   */
  public static List<String> elementsOf(String input, String separator) {
    return Splitter.on(separator).trimResults().omitEmptyStrings().splitToList(input);
  }
}
