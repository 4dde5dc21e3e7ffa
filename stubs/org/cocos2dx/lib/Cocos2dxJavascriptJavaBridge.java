/* Stand-in for the Cocos2d-x engine's JS bridge (org.cocos2dx.lib), which is not rebuilt here: it runs no JS. */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    /**
     * Every JS text evalString was given, in order, for the start and the tests to read.
     */
    public static final List<String> evaluated = new ArrayList<String>();

    public static void evalString(String js) {
        // Cocos2d-x's bridge runs the text in its JS engine instead.
        System.out.println("JS <- " + js);
        evaluated.add(js);
    }
}
