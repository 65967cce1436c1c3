package com.belrevex.fataccess.socketcommon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 命令处理注解，用于注解服务类的方法名称.
 * 以便程序注册服务类的对应命令的处理
 */

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE })
public @interface Command {

	/**
	 * 命令的类型
	 */
	Commands value();

}
