package com.belrevex.open.fastaccess.channel;

import java.util.Arrays;
import java.util.Collection;

/**
 * setUserExtData 的数据类型
 */
public class UserExtDataKeys {

    /** 基础数据: 1 进入服务器, 2 升级, 3 创建角色 */
    public static final Collection<String> BASE_ATION_LIST = Arrays.asList("1", "2", "3");

    /** 设备事件 */
    public enum Action {
        channel_callback("channel"),
        login_channel("login"),
        login_page("login"),
        exit_manual("exit"),
        exit_crash("exit"),
        exit_stop("exit"),
        sdk_pay("sdk"),
        sdk_application_init_failed("sdk");

        private final String phylum;

        Action(String phylum) {
            this.phylum = phylum;
        }

        public String getPhylum() {
            return phylum;
        }
    }
}
