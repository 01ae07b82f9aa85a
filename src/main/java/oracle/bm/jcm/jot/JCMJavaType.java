/*
 * Describes a Java type by its kind, simple name, qualified name and array depth, built either
 * from a type name looked up through a CallerContext or from a source element that has a type.
 * When the parser resolves the type, handleJavaType strips array levels and classifies it.
 * Otherwise the name comes from the text, and resolveName matches a simple name against the file's
 * imports. Both constructors end with handleJavaLang, which drops the package from types directly
 * in java.lang.
 */
package oracle.bm.jcm.jot;

import java.util.Iterator;
import java.util.Set;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;

/**
 * A JavaType is normally created by the JavaManager class.  However, because JOT
 * functions as a class lookup tool by creating stub classes, that shouldn't count
 * as a valid result.  Thus, this class is created to not only have a consistent API
 * for handling primitives, classes, and interfaces, but to also provide an easy way to tell if the
 * JavaType is part of the class path, or not.
 */
public class JCMJavaType {
	/**
	 * Kind codes stored in m_type, whose field default of 0 equals PRIMITIVE until a constructor
	 * sets it.
	 */
	private static final int PRIMITIVE = 0;
	private static final int CLASS = 1;
	private static final int INTERFACE = 2;
	private static final int ENUM = 3;
	private static final int ANNOTATION = 4;
	
	private int m_type;
	private JavaType m_resolvedType;
	private String m_name;
	private String m_qualifiedName;
	/**
	 * Number of array levels, counted by handleJavaType or read from a source type reference.
	 */
	private int m_dimensions;
	
	public JCMJavaType(CallerContext context, String qualifiedName) {
		JavaType rt = context.resolveTypeName(qualifiedName);
		if (rt != null) {
			handleJavaType(rt);
		} else {
			// For an unresolved name with a dot, the last segment is the simple name, so
			// "java.util.Map" gives "Map"; a name without a dot is looked up in the imports.
			int dotIndex = qualifiedName.lastIndexOf('.');
			if (dotIndex == -1) {
				m_name = qualifiedName;
				resolveName(context.getSourceScope(), qualifiedName);
			} else {
				m_name = qualifiedName.substring(dotIndex+1);
				m_qualifiedName = qualifiedName;
			}
		}
		
		// Every path above sets m_qualifiedName, which handleJavaLang needs to be non-null.
		handleJavaLang();
	}
	
	public JCMJavaType(JavaHasType jht) {
		JavaType rt = jht.getResolvedType();
		if (rt != null) {
			handleJavaType(rt);
		} else {
			// try to find a type reference
			SourceTypeReference st = null;
			if (jht instanceof SourceTypeReference) {
				st = (SourceTypeReference)jht;
			} else if (jht instanceof SourceVariable) {
				st = ((SourceVariable)jht).getSourceType();
			} else if (jht instanceof SourceMethod) {
				st = ((SourceMethod)jht).getSourceReturnType();
			}
			
			if (st != null) {
				m_type = st.isPrimitive() ? PRIMITIVE : CLASS;
				m_name = st.getName();
				resolveName(st, m_name);
				m_dimensions = st.getArrayDimension();
			} else if (jht instanceof JavaHasName) {
				m_type = CLASS;
				m_name = ((JavaHasName)jht).getName();
				m_qualifiedName = m_name;
			} else {
				// this shouldn't happen
				m_type = CLASS;
				m_name = "Unknown";
				m_qualifiedName = "Unknown";
			}
		}
		
		handleJavaLang();
	}
	
	private void handleJavaType(JavaType jt) {
		// Peels array levels, so int[][] leaves dimensions at 2 and jt as int before
		// classification.
		while (jt.isArray()) {
			m_dimensions++;
			jt = jt.getComponentType();
		}
		
		if (jt.isPrimitive()) {
			m_type = PRIMITIVE;
		} else if (jt.isInterface()) {
			m_type = INTERFACE;
		} else if (jt.isEnum()) {
			m_type = ENUM;
		} else if (jt.isAnnotation()) {
			m_type = ANNOTATION;
		} else {
			m_type = CLASS;
		}
		
		m_resolvedType = jt;
		m_name = jt.getName();
		m_qualifiedName = jt.getQualifiedName();
	}
	
	private void handleJavaLang() {
		// "java.lang." is 10 characters, so a last dot at index 9 means no further package:
		// "java.lang.String" becomes "String", while "java.lang.reflect.Method" is kept.
		if (m_qualifiedName.startsWith("java.lang.") &&
			(m_qualifiedName.lastIndexOf('.') == 9)) {
			m_qualifiedName = m_name;
		}
	}
	
	private void resolveName(SourceElement context, String name) {
		m_qualifiedName = name;
		// The extra 1 demands a dot right before the name: for "List", "java.util.List" has its
		// last dot at 14 - 5 = 9 and matches, but "java.util.ArrayList" does not; the first match
		// wins, else the simple name stays.
		int len = name.length() + 1;
		Set imports = context.getOwningSourceFile().getSourceImportNames();
		for (Iterator iter = imports.iterator(); iter.hasNext(); ) {
			String importName = (String)iter.next();
			if (importName.endsWith(name) &&
			    importName.lastIndexOf('.') == (importName.length() - len)) {
				m_qualifiedName = importName;
				break;
			}
		}
	}
	
	public JavaType getResolvedType() {
		return m_resolvedType;
	}
	
	public String getName() {
		return m_name;
	}
	
	public String getQualifiedName() {
		return m_qualifiedName;
	}
	
	public boolean isPrimitive() {
		return m_type == PRIMITIVE;
	}
	
	public boolean isClass() {
		return m_type == CLASS;
	}
	
	public boolean isInterface() {
		return m_type == INTERFACE;
	}

	public boolean isEnum() {
		return m_type == ENUM;
	}
	
	public boolean isAnnotation() {
		return m_type == ANNOTATION;
	}
	
	public int getDimensions() {
		return m_dimensions;
	}
	
	/**
	 * For example ("int", 2) gives "int[][]"; a count of zero returns the name unchanged.
	 */
	public static String appendDimensions(String name, int dimensions) {
		if (dimensions == 0) {
			return name;
		}
		
		StringBuffer buffer = new StringBuffer(name);
		for (int i = dimensions; i > 0; i--) {
			buffer.append("[]");
		}
		return buffer.toString();
	}
}
