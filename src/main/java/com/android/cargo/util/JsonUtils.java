package com.android.cargo.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.List;

/**
 * JSON 与对象互转（Jackson）
 */
public class JsonUtils {

	private static final String TAG = "JsonUtils";

	// Replies carry more fields than the beans, so unknown ones are skipped.
	private static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * @return 对象；文本不是该类型的 JSON 时返回 null
	 */
	public static <T> T readValue(String content, Class<T> valueType) {
		try {
			// Every failure, null or empty content included, ends as null, so callers must check
			// the result.
			return mapper.readValue(content, valueType);
		} catch (Exception e) {
			LogUtil.e(TAG, "readValue异常：" + e);
			return null;
		}
	}

	/**
	 * @return 元素为 elementClass 的集合；文本不是该 JSON 时返回 null
	 */
	@SuppressWarnings("rawtypes")
	public static <T> List<T> readValues(String content,
			Class<? extends Collection> collectionClass, Class<T> elementClass) {
		try {
			// For example, readValues(text, ArrayList.class, MessBean.class) reads a JSON array
			// into a list of MessBean.
			JavaType type = mapper.getTypeFactory().constructCollectionType(
					collectionClass, elementClass);
			return mapper.readValue(content, type);
		} catch (Exception e) {
			LogUtil.e(TAG, "readValues异常：" + e);
			return null;
		}
	}

	/**
	 * @return JSON 文本；失败时返回 null
	 */
	public static String writeValueAsString(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (Exception e) {
			LogUtil.e(TAG, "writeValueAsString异常：" + e);
			return null;
		}
	}
}
