/*
 * File names given to @PrefName; each value is a separate SharedPreferences file.
 */
package com.sylevia.xypx.sp;

/**
 * SharedPreferences 名称，最小持久化单元，不同业务模块实现为一个SP
 */
public interface PrefNames {

    String Generic = "generic"; // 通用业务SP

    String Setting = "setting";

    String Search = "search";

    String user = "user";

    String data = "data";
}
