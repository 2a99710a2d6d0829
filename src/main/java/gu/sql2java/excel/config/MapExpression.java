package gu.sql2java.excel.config;

import com.gitee.l0km.aocache.annotations.AoWeakCacheable;
import com.gitee.l0km.com4j.base.MiscellaneousUtils;
import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 映射表达式
 * <p>
 *
 */
public class MapExpression {
  /**
   * 把逗号分隔的字符串拆分成列表
   */
  private static final Splitter COMMA_SPLITTER = Splitter.on(',');
  /**
   * 分隔成key value两个部分,key在前value在后<br>
   * 分隔符:=号，:号，-号
   */
  private static final Splitter SEPARATOR_SPLITTER = Splitter.on(CharMatcher.anyOf("=:-")).trimResults()
      .omitEmptyStrings();

  /**
   * 从转换表达式中解析出键值对映射
   * @param converterExp 转换表达式 格式如: key1:val1,key2:val2,key3:val3
   * @return 从转换表达式中解析出的键值对映射
   */
  @AoWeakCacheable(expireAfterAccess = 30, expireAfterAccessTimeUnit = TimeUnit.SECONDS)
  private static ImmutableMap<String, String> parseExp0(String converterExp) {
    return parseExp0Body(converterExp);
  }
  
  /**
   * Whitespace is removed before the cached lookup, so "1: a" and "1:a" share one cache entry.
   * Spaces can never appear inside keys or values.
   */
  private static ImmutableMap<String, String> parseExp(String converterExp) {
    converterExp = CharMatcher.breakingWhitespace().removeFrom(Strings
        .nullToEmpty(converterExp));

    return Strings.isNullOrEmpty(converterExp) ? ImmutableMap.<String, String>of() : parseExp0(converterExp);
  }
  /**
   * 把指定的属性值经过替换
   * <p>
   * 比如
   * <li> convertByExp(1, "1:xxx,2:yyy,3:zzz", null)将返回xxx
   * <li> convertByExp(2, "1:xxx,2:yyy,3:zzz", null)将返回yyy
   * <li> convertByExp(3, "1:xxx,2:yyy,3:zzz", null)将返回zzz
   * <li> convertByExp("1,2,3", "1:xxx,2:yyy,3:zzz", null)将返回xxx,yyy,zzz
   * <li> convertByExp("1,2,5", "1:xxx,*:yyy", null)将返回xxx,yyy,yyy
   * <li> convertByExp("1,3,5", "1:xxx,*:", null)将返回xxx,3,5
   * @param propertyValue 属性值,调用String.valueOf转为字符串
   * @param converterExp 转换表达式 格式如: key1:val1,key2:val2,key3:val3
   * @param separator 分隔符,如果 为null或空字符串，默认为逗号,
   * @return 替换后的属性值
   */
  @SuppressWarnings("unchecked")
  public static Object convertByExp(Object propertyValue, String converterExp, String separator) {
    // 替换后的属性值
    Object converted = propertyValue;
    // The value becomes a String here so the later cast holds. The original object is returned
    // when the value is null or the map is empty.
    propertyValue = propertyValue!=null ? String.valueOf(propertyValue) : null;
    converterExp = Strings.nullToEmpty(converterExp);
    converterExp = CharMatcher.breakingWhitespace().removeFrom(converterExp);
    if (Strings.isNullOrEmpty(separator)) {
      separator = ",";
    }
    if (propertyValue != null) {
      // 解析转换表达式
      ImmutableMap<String, String> m = parseExp(converterExp);
      // 根据转换表达式替换列值
      if (!m.isEmpty()) {
        List<String> replaced = Lists.transform(
            MiscellaneousUtils.elementsOf((String) propertyValue, separator),
            (text)->{
              // An exact key match wins, and "*" is only a fallback. Unmatched elements keep their
              // text, e.g. "1,2,5" with "1:xxx,*:yyy" gives "xxx,yyy,yyy".
              String replace = m.get(text);
              if (replace == null) {
                // 试试是否有*,如果有就使用*
                replace = m.get("*");
              }
              // 如果有替换信息就替换否则返回原值
              return replace != null ? replace : text;
            });
        Iterable<String> filtered = Iterables.filter(replaced,Predicates.notNull());
        converted = Joiner.on(separator).join(filtered);
      }
    }
    return converted;
  }
  /**
   * reverse convert
   * 把指定的属性值经过依据转换表达式反向替换
   * <p>
   * 比如
   * <li> reverseByExp("xxx"  , "1:xxx,2:yyy,3:zzz", null)将返回1
   * <li> reverseByExp("xxx,yyy,zzz"  , "1:xxx,2:yyy,3:zzz", null)将返回1,2,3
   * <li> reverseByExp("xxx;yyy;zzz"  , "1:xxx,2:yyy,3:zzz",";")将返回1;2;3
   * @param propertyValue 属性值,调用String.valueOf转为字符串
   * @param converterExp 转换表达式 格式如: key1:val1,key2:val2,key3:val3
   * @param separator 分隔符,如果 为null或空字符串，默认为逗号,
   * @return 替换后的属性值
   */
  @SuppressWarnings("unchecked")
  public static Object reverseByExp(Object propertyValue, String converterExp, String separator){
    Object reversed = propertyValue;
    propertyValue = propertyValue!=null ? String.valueOf(propertyValue) : null;
    // Emptiness is checked before whitespace is stripped. A blank expression parses to an empty
    // map, and the original value is returned unchanged.
    if (propertyValue != null && !Strings.isNullOrEmpty(converterExp)) {
      converterExp = CharMatcher.breakingWhitespace().removeFrom(converterExp);
      if (Strings.isNullOrEmpty(separator)) {
        separator = ",";
      }
      // 解析转换表达式并反转,多个key对应同一个value时取第一个key
      ImmutableMap<String, String> m = parseExp(converterExp).entrySet().stream()
          .collect(ImmutableMap.toImmutableMap(e -> e.getValue(), e -> e.getKey(), (first, second) -> first));
      // 根据转换表达式替换列值
      if (!m.isEmpty()) {
        List<String> replaced = Lists.transform(
            MiscellaneousUtils.elementsOf((String) propertyValue, separator ),
            (text)-> {
              // 没有替换信息时返回null,拼接时被跳过
              return m.get(text);
            });
        // Elements with no match are dropped rather than kept. If nothing matches, the empty join
        // becomes null, e.g. "qqq" returns null.
        reversed = Strings.emptyToNull(Joiner.on(separator).skipNulls().join(replaced));
      }
    }
    return reversed;
  }
  /**
   * Each comma item must split into exactly two non-empty parts. So "*:" yields only "*" and is
   * dropped, and "a:b:c" is dropped too.
   */
  static final private ImmutableMap<String, String> parseExp0Body(String converterExp) {
    ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
    Iterable<String> convertSource = COMMA_SPLITTER.split(converterExp);
    for (String item : convertSource) {
      List<String> parsed = SEPARATOR_SPLITTER.splitToList(item);
      if (parsed.size() == 2) {
        String k = parsed.get(0), v = parsed.get(1);
        builder.put(k, v);
      }
    }
    // Throws IllegalArgumentException if a key repeats, e.g. "1:a,1:b". A value may repeat, e.g. "1:a,2:a".
    return builder.build();
  }
}
