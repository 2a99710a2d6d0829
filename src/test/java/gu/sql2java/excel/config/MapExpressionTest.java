/*
 * Tests MapExpression, which maps separator-joined elements through a comma-separated key:value
 * expression, forward by convertByExp and backward by reverseByExp. The only shared state is the
 * EXP constant.
 */
package gu.sql2java.excel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MapExpressionTest {
  private static final String EXP = "1:xxx,2:yyy,3:zzz";

  @Test
  public void convertByExpMapsEachElement() {
    assertEquals("xxx,yyy,zzz", MapExpression.convertByExp("1,2,3", EXP, null));
  }

  @Test
  public void reverseByExpMapsBackWithSeparator() {
    assertEquals("1;2;3", MapExpression.reverseByExp("xxx;yyy;zzz", EXP, ";"));
  }

  @Test
  public void convertByExpRules() {
    // an exact key wins, "*" is the fallback
    assertEquals("xxx,yyy,yyy", MapExpression.convertByExp("1,2,5", "1:xxx,*:yyy", null));
    // "*:" does not split into two parts and is dropped, unmatched elements keep their text
    assertEquals("xxx,3,5", MapExpression.convertByExp("1,3,5", "1:xxx,*:", null));
    // The separator governs only splitting and joining the value; the expression itself stays
    // comma-separated.
    assertEquals("xxx;yyy", MapExpression.convertByExp("1;2", EXP, ";"));
  }

  @Test
  public void reverseByExpDropsUnmatched() {
    // Unlike convertByExp, an element with no matching value ("qqq") is dropped, not kept.
    assertEquals("1,3", MapExpression.reverseByExp("xxx,qqq,zzz", EXP, null));
    // When every element is dropped, the result is null rather than an empty string.
    assertNull(MapExpression.reverseByExp("qqq", EXP, null));
  }

  @Test
  public void nullValueAndEmptyExpression() {
    assertNull(MapExpression.convertByExp(null, EXP, null));
    assertNull(MapExpression.reverseByExp(null, EXP, null));
    Integer value = 1;
    // assertSame checks that a blank expression returns the very same object, not a string copy.
    assertSame(value, MapExpression.convertByExp(value, " ", null));
    assertSame(value, MapExpression.reverseByExp(value, "", null));
    assertSame(value, MapExpression.reverseByExp(value, " ", null));
  }

  @Test
  public void expressionWhitespaceIsIgnored() {
    assertEquals("a", MapExpression.convertByExp(1, "1 : a", null));
    assertEquals("1", MapExpression.reverseByExp("a", "1 : a", null));
  }

  @Test
  public void repeatedValueMapsManyToOne() {
    assertEquals("a,a,b", MapExpression.convertByExp("1,2,3", "1:a,2:a,3:b", null));
    // the first key of a repeated value wins
    assertEquals("1,3", MapExpression.reverseByExp("a,b", "1:a,2:a,3:b", null));
    // A key repeated with a different value is rejected.
    assertThrows(IllegalArgumentException.class, () -> MapExpression.convertByExp("1", "1:a,1:b", null));
  }
}
