/*
 * Chains exact decimal arithmetic on a BigDecimal and formats the result for display. Each factory
 * method returns the single instance held by CalculatorHolder after resetting its value, scale and
 * rounding mode, so the arithmetic methods change that shared object and return it for chaining. A
 * calculator obtained earlier has its value replaced by the next factory call, and formatPattern
 * is not reset between calls. Doubles enter through their Double.toString text and strings through
 * parseDecimal; only division uses scale and roundingMode.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 精确的四则运算和比较
 */
@SuppressWarnings("ALL")
public class DecimalCalculator {

    /**
     * Factor used by multiplyByHundred and divideByHundredScaled to convert between a ratio and a
     * percentage.
     */
    private static final int PERCENT_BASE = 100;

    private static final RoundingMode DEFAULT_ROUNDING =
            RoundingMode.HALF_UP;

    /**
     * Scale restored by every factory call; with it, 1 divided by 3 gives 0.333333333333333.
     */
    private static final int PRECISION = 15;

    public static final String ZERO_POINT_ONE = "0.1";

    public static final int DEFAULT_SCALE = 10;

    public static final int NEGATIVE_ONE = -1;

    public static final int NEGATIVE_HUNDRED = -100;

    private static final String ZERO_FORMAT = "0.00";

    private static final String HASH_FORMAT = "#";

    /**
     * Read only by division; each factory call resets it to HALF_UP.
     */
    private RoundingMode roundingMode;

    private BigDecimal value;

    private int scale;

    /**
     * Read only by formatWithPattern; set through setFormatPattern and kept across factory calls.
     */
    private String formatPattern;


    /**
     * Private so that instances come only from CalculatorHolder.
     */
    private DecimalCalculator() {

    }

    public static DecimalCalculator ofInt(int value) {

        return CalculatorHolder.INSTANCE.getInstance(value);
    }

    public static DecimalCalculator ofDouble(double value) {

        return CalculatorHolder.INSTANCE.getInstance(value);
    }

    public static DecimalCalculator ofString(String value) {
        return CalculatorHolder.INSTANCE.getInstance(value);
    }


    public static DecimalCalculator of(BigDecimal value) {
        return CalculatorHolder.INSTANCE.getInstance(value);
    }

    /**
     * true keeps HALF_UP; false selects DOWN, which truncates, so 2 divided by 3 at scale 2 gives
     * 0.66 instead of 0.67.
     */
    public DecimalCalculator setRoundUp(boolean roundUp) {
        setRoundingMode(roundUp ? RoundingMode.HALF_UP : RoundingMode.DOWN);
        return this;
    }

    public DecimalCalculator setRoundingMode(RoundingMode roundingMode) {
        this.roundingMode = roundingMode;
        return this;
    }

    /**
     * Affects only later divisions; add, subtract and multiply keep the exact scale that
     * BigDecimal produces.
     */
    public DecimalCalculator setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public DecimalCalculator setFormatPattern(String formatPattern) {
        this.formatPattern = formatPattern;
        return this;
    }

    public DecimalCalculator add(double value) {
        return add(toBigDecimal(value));
    }

    public DecimalCalculator add(BigDecimal value) {
        this.value = this.value.add(value);
        return this;
    }

    /**
     * Going through Double.toString keeps the shortest decimal form, so 0.1 becomes exactly 0.1
     * and 0.1 plus 0.2 gives 0.3. new BigDecimal(0.1) would instead carry the full binary
     * expansion.
     */
    private BigDecimal toBigDecimal(double value) {
        return new BigDecimal(Double.toString(value));
    }

    /**
     * 加上字符串表示的数值
     */
    public DecimalCalculator add(String value) {
        return add(parseDecimal(value));
    }

    /**
     * null, the empty string and the literal text null all count as zero; any other text that is
     * not a number throws NumberFormatException.
     */
    private BigDecimal parseDecimal(String value) {
        if (value == null || value.isEmpty() || "null".equals(value)) {
            return new BigDecimal(0);
        }
        return new BigDecimal(value);
    }

    /**
     * 加上给定的整数
     */
    public DecimalCalculator add(int value) {
        return add(toBigDecimal(value));
    }


    private BigDecimal toBigDecimal(int value) {
        return new BigDecimal(value);
    }

    public DecimalCalculator subtract(int value) {
        return subtract(toBigDecimal(value));
    }

    public DecimalCalculator subtract(BigDecimal value) {
        this.value = this.value.subtract(value);
        return this;
    }

    public DecimalCalculator subtract(double value) {
        return subtract(toBigDecimal(value));
    }

    // Subtract Combination End ////////////////////////////////////////////////////////////////////


    /**
     * 减去字符串表示的数值
     */
    public DecimalCalculator subtract(String value) {
        return subtract(parseDecimal(value));
    }

    public DecimalCalculator multiply(double value) {
        return multiply(toBigDecimal(value));
    }



    public DecimalCalculator multiply(BigDecimal value) {
        this.value = this.value.multiply(value);
        return this;
    }

    /**
     * 乘以字符串表示的数值
     */
    public DecimalCalculator multiply(String value) {
        return multiply(parseDecimal(value));
    }


    /**
     * 乘以100
     */
    public DecimalCalculator multiplyByHundred() {
        return multiply(DecimalCalculator.PERCENT_BASE);
    }

    /**
     * 乘以给定的整数
     */
    public DecimalCalculator multiply(int value) {
        return multiply(toBigDecimal(value));
    }

    /**
     * 默认：保留DecimalCalculator.PRECISION位小数，四舍五入。
     */
    public DecimalCalculator divide(double value) {
        return divide(toBigDecimal(value));
    }

    /**
     * 默认：保留DecimalCalculator.PRECISION位小数，四舍五入。
     */
    public DecimalCalculator divide(BigDecimal value) {
        // Rounds the quotient to scale digits with roundingMode; a zero divisor throws
        // ArithmeticException.
        this.value = this.value.divide(value, scale, roundingMode);
        return this;
    }

    // Divide Combination End //////////////////////////////////////////////////////////////////////

    public DecimalCalculator divide(String value) {
        return divide(parseDecimal(value));
    }

    /**
     * Divides by 100 at the current scale, so 25 becomes 0.250000000000000 under the defaults.
     */
    public DecimalCalculator divideByHundredScaled() {
        return divide(DecimalCalculator.PERCENT_BASE);

    }

    public DecimalCalculator divide(int value) {
        return divide(toBigDecimal(value));
    }


    // Divide Combination 2 End ////////////////////////////////////////////////////////////////////

    public int compareTo(BigDecimal value) {
        // Returns -1, 0 or 1 and ignores scale, so 2.0 and 2.00 compare as equal.
        return this.value.compareTo(value);
    }

    public int compareTo(double value) {
        return compareTo(toBigDecimal(value));
    }


    public BigDecimal getValue() {
        return value;
    }

    public String toFixedString() {
        return format(ZERO_FORMAT);
    }

    /**
     * A negative value shows as the fixed text 0.00; zero and positive values go through
     * toFixedString, so 3.5 gives 3.50.
     */
    public String toNonNegativeString() {
        if (value.compareTo(new BigDecimal(0)) < 0) {
            return ZERO_FORMAT;
        }
        return toFixedString();
    }


    /**
     * Formats the double form of value, so digits beyond double precision are lost; DecimalFormat
     * rounds half-even by default.
     */
    public String format(String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value.doubleValue());
    }

    /**
     * Formats the BigDecimal itself, so no precision is lost, but formatPattern must have been set
     * first.
     */
    public String formatWithPattern() {
        DecimalFormat df = new DecimalFormat(formatPattern);
        return df.format(value);
    }

    /**
     * 以不带小数点的格式显示
     */
    public String toIntegerString() {
        // The pattern # drops the fraction with half-even rounding, so 3.5 gives 4 and 2.5 gives
        // 2.
        return format(HASH_FORMAT);
    }

    public int compareTo(int value) {
        return compareTo(toBigDecimal(value));
    }

    public int compareTo(String value) {
        return compareTo(parseDecimal(value));
    }

    /**
     * 返回当前值与给定值中较小的一个
     */
    public BigDecimal min(String  value) {
        BigDecimal toCompareValue = parseDecimal(value);

        // Returns the argument only when the current value is larger; on a tie the current value
        // is returned.
        return compareTo(toCompareValue) == 1 ? toCompareValue : this.value;
    }


    /**
     * Writes the value without exponent notation and keeps its scale, so 0.250000000000000 stays
     * as it is.
     */
    public String toPlainString() {
        return value.toPlainString();
    }


    // 所有工厂方法共用同一个计算器实例，每次获取时重置精度、舍入方式和数值
    private enum CalculatorHolder {
        INSTANCE;
        /**
         * The single calculator shared by every factory method, created once with the enum
         * constant.
         */
        private DecimalCalculator singleton;

        private CalculatorHolder() {
            singleton = new DecimalCalculator();
        }

        public DecimalCalculator getInstance(int value) {
            return getInstance(singleton.toBigDecimal(value));
        }

        /**
         * Resets scale and rounding so that settings from an earlier chain do not carry into the
         * next one; value is stored as given.
         */
        public DecimalCalculator getInstance(BigDecimal value) {
            singleton.scale = DecimalCalculator.PRECISION;
            singleton.roundingMode = DecimalCalculator.DEFAULT_ROUNDING;
            singleton.value = value;
            return singleton;
        }

        public DecimalCalculator getInstance(String value) {
            return getInstance(singleton.parseDecimal(value));
        }

        public DecimalCalculator getInstance(double value) {

            return getInstance(singleton.toBigDecimal(value));
        }
    }

}
