package gallerex.protocol.jsonrpc.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * If you don't want to reveal a method use this annotation.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD })
@JpoxyAnnotation
public @interface JpoxyIgnore {

	/**
	 * This property is not used. Default value is true.
	 * 
	 */
	boolean value() default true;

}
