package oracle.bm.data.resolve;

import java.awt.MediaTracker;
import java.awt.Panel;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import oracle.bm.data.ElementReference;
import oracle.bm.render.MRImage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;

/**
 * We expect elementRefs from MXML to come in 1 of 2 formats - a filepath or a classpath. For file
 * paths, we'll expect the actual path in the id. For classpaths, we'll expect a string in the
 * following format: className:path
 * <p>
 * 
 * For example: Let's say you wanted to reference InformationShape's GIF at
 * oracle.bm.meta.res.DataObject.gif, you could do: InformationShape.class:res/DataObject.gif or
 * oracle.bm.applet.Applet:meta/res/DataObject.gif or you could even do:
 * mypackage.MyClass:myotherpackage/myresource.gif
 * 
 */
public class ImageHelper implements ResolveHelper
{
    /**
     * Accepted reference types. Metadata and classpath ids are resolved as class resources, and
     * URL ids as full URLs.
     */
    public static final String s_METADATA_IMAGE = "_METAIMG";
    public static final String s_CLASSPATH_IMAGE = "_CLASSIMG";
    public static final String s_URL_IMAGE = "_URLIMG";
    /**
     * Splits a classpath id at its first colon, e.g.
     * "oracle.bm.applet.Applet:meta/res/DataObject.gif".
     */
    public static final String s_CLASSPATH_DIV = ":";

    public static MRImage s_defaultImage;
    /**
     * Loaded once per class. Any reference that cannot be found or loaded resolves to this image.
     */
    static
    {
        Class elementReferenceClass = ElementReference.class;
        URL imageUrl = elementReferenceClass.getResource("res/DefaultImage.gif"); // hard
                                                                                  // coded
                                                                                  // path to
                                                                                  // default
        s_defaultImage = new MRImage.AWTMRImage(new ImageIcon(imageUrl).getImage());
    }
    private static final Panel s_referencePanel = new Panel();
    /**
     * Maps reference id to a weakly held ImageTime, so an image may be rebuilt after collection.
     */
    private static final HashMap s_imageCache = new HashMap();

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#canCreateElementRefence(java.lang.Object)
     */
    public boolean canCreateElementRefence(Object referencedObject)
    {
        if (referencedObject instanceof MRImage)
        {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#createElementReference(java.lang.Object)
     */
    public ElementReference createElementReference(Object referencedObject)
    {
        // currently, we don't have a mechanism to convert an imageIcon object to a path...
        // so, int the interest of keeping MXML clean, we're not going to store any path info
        // unless we actually find it clean enough
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#canResolveElementReference(oracle.bm.data.ElementReference)
     */
    public boolean canResolveElementReference(ElementReference ref)
    {
        if (!ref.getType().equals(s_METADATA_IMAGE) && !ref.getType().equals(s_CLASSPATH_IMAGE)
            && !ref.getType().equals(s_URL_IMAGE))
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#resolveElementReference(oracle.bm.data.ElementReference)
     */
    public synchronized Object resolveElementReference(ElementReference ref)
    {
        Object id = ref.getReferenceID();
        // A missing or cleared weak entry falls through, and the image is rebuilt.
        WeakReference cacheRef;
        synchronized (s_imageCache)
        {
            cacheRef = (WeakReference)s_imageCache.get(id);
        }
        if (cacheRef != null)
        {
            ImageTime image = (ImageTime)cacheRef.get();
            if (image != null)
            {
                return image._image;
            }
        }
        // make the image...
        MRImage returnValue = s_defaultImage; // s_defaultImage is very general
        URL imageURL = getImageURLForPath(ref);
        if (imageURL != null)
        {
            returnValue = getImageURL(imageURL);
        }
        // The default image is cached too, so an unresolved id is not looked up again until its
        // entry is collected or evicted.
        synchronized (s_imageCache)
        {
            s_imageCache.put(id, new WeakReference(new ImageTime(returnValue, URLFileSystem
                .lastModified(imageURL))));
        }
        return returnValue;
    }

    private static MRImage getImageURL(URL imageURL)
    {
        // Non-SVG images whose load does not reach COMPLETE keep the default image.
        MRImage returnValue = s_defaultImage;
        // SVG images are detected by their suffix; everything else is loaded through ImageIcon
        if (URLFileSystem.getSuffix(imageURL).indexOf("svg") != -1)
        {
            returnValue = new MRImage.SVGMRImage(imageURL);
        }
        else
        {
            ImageIcon icon = new ImageIcon(imageURL);
            if (icon.getImageLoadStatus() == MediaTracker.COMPLETE)
            {
                returnValue = new MRImage.AWTMRImage(icon.getImage());
            }
        }

        return returnValue;
    }

    private static URL getImageURLForPath(ElementReference ref)
    {
        URL imageURL = null;
        String sourceText = (String)ref.getReferenceID();
        if (ref.getType().equals(s_URL_IMAGE))
        {
            imageURL = URLFactory.newURL(sourceText);
        }
        else
        {
            // Text before the first colon is a fully qualified class name. The rest is resolved
            // with that class's getResource.
            int sepIndex = sourceText.indexOf(s_CLASSPATH_DIV);
            Class rootClass = null;
            String relative = null;

            if (sepIndex != -1)
            {
                String classRoot = sourceText.substring(0, sepIndex);
                try
                {
                    rootClass = Class.forName(classRoot);
                    relative = sourceText.substring(sepIndex + 1, sourceText.length());
                }
                catch (ClassNotFoundException e)
                {
                    // An unknown class leaves rootClass null, so no URL is built and the default
                    // image is used.
                    Assert.printStackTrace(e);
                }
            }
            else
            {
                // default to this class.
                rootClass = ImageHelper.class;
                // Without a colon, the path is resolved relative to this class's package, or from
                // the root if it starts with '/'.
                relative = sourceText;
            }
            if (rootClass != null)
            {
                imageURL = rootClass.getResource(relative);
            }
        }
        return imageURL;
    }

    public static void validateTimestamp(URL fileURL)
    {
        // The lookup uses the URL's string form, so only entries whose id equals that string are
        // evicted.
        synchronized (s_imageCache)
        {
            WeakReference cacheRef = (WeakReference)s_imageCache.get(fileURL.toString());
            if (cacheRef != null)
            {
                ImageTime timestamp = (ImageTime)cacheRef.get();
                if (timestamp != null)
                {
                    if (URLFileSystem.lastModified(fileURL) > timestamp._timeStamp)
                    {
                        s_imageCache.remove(fileURL.toString());
                    }
                }
            }
        }
    }

    /**
     * Cached image paired with its source's modification time when it was loaded.
     */
    private static class ImageTime
    {
        public long _timeStamp;
        public MRImage _image;

        public ImageTime(MRImage image, long timeStamp)
        {
            _image = image;
            _timeStamp = timeStamp;
        }

    }
}
