/*
 * Shares one list of accepted picture extensions; Arrays.asList makes it fixed in size, so adding
 * to it throws.
 */
package com.zalreza.denti_resto;

import java.util.Arrays;
import java.util.List;

/**
 * File extensions, in lower case, of the pictures that the photo grid lists.
 */
public class AppConstant {

	public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
}
