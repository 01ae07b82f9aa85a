package oracle.bm.jcm;

import java.util.Iterator;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;

/**
 * Utility class for JCM. 
 * 
 */
public class JCMUtil
{
  /**
   * Util.
   * 
   */
  public JCMUtil()
  {
    super();
  }

  /**
   * Ensure an import exists in a package, if necessary.
   * 
   * @param srcFile The SourceFile to which to add the import
   * @param srcClass The SourceClass, maybe inner class
   * @param importS The fully qualified class to import
   * @see oracle.javatools.parser.java.v2.model.SourceClass
   */
  public static final void ensureImport(SourceFile srcFile,
                                         SourceClass srcClass,
                                         String importS)
  {
    assert importS != null : "Import string is null";

    // A name with no dot, such as "int", needs no import.
    if (importS.indexOf('.') == -1) {
      return;
    }

    // The array suffix is cut off, so "java.util.Date[][]" becomes "java.util.Date".
    int index = importS.indexOf("[]");
    if (index != -1) {
      importS = importS.substring(0, index);
    }

    // A nested binary name imports its outer class, so "java.util.Map$Entry" becomes
    // "java.util.Map".
    index = importS.indexOf('$');
    if (index != -1) {
      importS = importS.substring(0, index);
    }
    
    // Get top-level owner.
    SourceClass owner = srcClass;
    // Walks up owners so a nested srcClass is compared by its top-level class. Every owning member
    // is cast to SourceClass.
    while (owner.getOwningMember() != null) {
      owner = (SourceClass)owner.getOwningMember();
    }
    String className = owner.getQualifiedName();
    if (className.equals(importS)) {
      return;
    }

    // Are they in the same package ?
    int importPackageIndex = importS.lastIndexOf('.');
    int classPackageIndex = className.lastIndexOf('.');
    // Packages can only be equal when the last dots sit at the same index, so only then are the
    // prefixes compared.
    if (importPackageIndex == -1 && classPackageIndex == -1) {
      return;
    } else if (importPackageIndex == classPackageIndex) {
      // Same package ?
      if (importS.substring(0, importPackageIndex).equals(className.substring(0,
          classPackageIndex))) {
        return;
      }
    }

    // Must be in java.lang ?
    if (importS.startsWith("java.lang") && importS.lastIndexOf('.') == 9) {
      // Index 9 is the dot right after "java.lang", so "java.lang.String" is skipped but
      // "java.lang.reflect.Method" is still imported.
      return;
    }

    // Does import exist already ?
    List srcImports = srcFile.getSourceImports();
    boolean importExists = false;
    Iterator iter = srcImports.iterator();
    for (; iter.hasNext();) {
      SourceImport imp = (SourceImport)iter.next();
      // Only an import whose name equals importS exactly counts as already present.
      if (imp.getName().equals(importS)) {
        importExists = true;
        break;
      }
    }

    // We must add it. Use factory or we get stranded inner classes.
    if (!importExists) {
      SourceFactory factory = srcFile.getFactory();
      SourceImport srcImport = factory.createImportDeclaration(importS);
      srcImports.add(srcImport);
    }
  }
  
  /**
   * Returns the JCM concept name for the class type. 
   * @param jType the JavaType
   * @return one of the JCM concept names
   * @see JCMConstants
   */
  public static final String getClassTypeConstant(JavaType jType)
  {
    // Enum is tested first; every type that is neither enum nor interface maps to s_R_CLASS.
    if (jType.isEnum()) {
      return JCMConstants.s_R_ENUM;
    } else if (jType.isInterface()) {
      return JCMConstants.s_R_INTERFACE;
    } else {
      return JCMConstants.s_R_CLASS;
    }
  }
}
