/* Stand-in for the in-house framework's JSON helper (cn.remex), over Jackson. */
package cn.remex.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonHelper {
	private static final ObjectMapper mapper = new ObjectMapper();

	public static String toJsonString(Object o) {
		try {
			return mapper.writeValueAsString(o);
		} catch (JsonProcessingException e) {
			throw new cn.remex.exception.NestedException(null, "JSON转换失败", e);
		}
	}
}
