/* Stand-in for the in-house framework's decimal arithmetic (cn.remex). */
package cn.remex.util;

import java.math.BigDecimal;

public class Arith {
	public static double mul(String a, String b) {
		return new BigDecimal(a).multiply(new BigDecimal(b)).doubleValue();
	}

	public static double add(double a, double b) {
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
	}
}
