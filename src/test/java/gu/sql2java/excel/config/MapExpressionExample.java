package gu.sql2java.excel.config;

/**
 * 示例: 用命令行给出的值和转换表达式调用 {@link MapExpression}
 * <p>
 * 参数: &lt;value&gt; &lt;expression&gt; [separator]
 */
public class MapExpressionExample {
  /**
   * 打印 convertByExp 与 reverseByExp 的结果
   * @param args &lt;value&gt; &lt;expression&gt; [separator]
   */
  public static void main(String[] args) {
    if (args.length < 2) {
      System.err.println("usage: MapExpressionExample <value> <expression> [separator]");
      System.exit(1);
    }
    String separator = args.length > 2 ? args[2] : null;
    System.out.println("convertByExp: " + MapExpression.convertByExp(args[0], args[1], separator));
    System.out.println("reverseByExp: " + MapExpression.reverseByExp(args[0], args[1], separator));
  }
}
