/*
 * Object that keeps the URL it was loaded from and has IDE nodes registered and unregistered
 * against it.
 */
package oracle.bm.data.element;

import java.net.URL;

import oracle.ide.model.Node;

public interface IPersistable {

    void setLoadedFrom(URL loadedFromURL);

    URL getLoadedFrom();

    void registerNode(Node node);

    void unregisterNode(Node node);
}
