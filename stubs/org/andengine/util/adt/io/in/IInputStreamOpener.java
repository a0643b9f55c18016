// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

public interface IInputStreamOpener {

    InputStream open() throws IOException;
}
