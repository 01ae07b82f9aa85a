/*
 * Edits one class inside its parsed source file, using the file's factory and a transaction on
 * that file. A caller binds a class (through a constructor, setSourceClass or
 * prepare(SourceClass)), opens a transaction with prepare, makes edits, and then calls commit,
 * which writes the edits and unbinds the class. Every editing method except setDocTagText and
 * addJavaDoc first calls checkStatus, and returns false or null when no class is bound or no
 * transaction is open. The private position helpers place a new constructor after the existing
 * constructors or, when there are none, after the last field.
 */
package oracle.bm.jcm.jot;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;

/*
 * A class encapsulating operations performed during java model updates,
 * working on the source file that owns the given class.
 */
public class JCMJotUpdater
{
	/**
	 * The file and the factory are always taken from this class, so all three are set together and
	 * are cleared together by a successful commit.
	 */
	private SourceClass m_srcClass;

	private SourceFile m_srcFile;

	private SourceFactory m_factory;

	private static int s_uniqueVal;


	public JCMJotUpdater(SourceClass srcClass)
	{
		m_srcClass = srcClass;
		// get source file from source class
		m_srcFile = m_srcClass.getOwningSourceFile();
        
        // create factory
		m_factory = m_srcFile.getFactory();
	}

	/**
	 * The project argument is not kept; only the class binds the updater.
	 */
	public JCMJotUpdater(Project project, SourceClass srcClass)
	{
	    this(srcClass);
	}
	
	/**
	 * Nothing happens when a transaction is already open, so calling this several times before one
	 * commit is allowed. It needs a bound source file, so after a commit it has to be reached
	 * through prepare(SourceClass).
	 */
	public void prepare()
	{
		if(m_srcFile.getTransaction()==null)
		{
				m_srcFile.beginTransaction();
		}
	}

	

	/**
	 * @param srcClass
	 */
	public void setSourceClass(SourceClass srcClass)
	{
		m_srcClass = srcClass;
		// get source file from source class
		m_srcFile = m_srcClass.getOwningSourceFile();
        
        // create factory
		m_factory = m_srcFile.getFactory();
	}
	
	

	/**
	 * Takes an argument to set the source class before starting transaction.
	 * 
	 * @param srcClass
	 */
	public void prepare(SourceClass srcClass)
	{
		setSourceClass(srcClass);
		prepare();
	}


	/**
	 * Every mutator depends on this check, so an edit made without prepare, or after commit, is
	 * refused instead of applied.
	 */
	public boolean checkStatus()
	{
		return ((m_srcClass != null) &&
		(m_srcFile != null) && 
		(m_factory!=null) &&
		(m_srcFile.getTransaction() != null));
	}

	
	/**
	 * On success the bound class, file and factory are cleared, so checkStatus fails until a class
	 * is bound again. On failure the state stays bound, the open transaction is aborted, and false
	 * is returned.
	 */
	public boolean commit()
	{
		boolean retVal = true;
		
		try
		{
			m_srcFile.getTransaction().commit();
			
			m_srcFile = null;
			
			m_srcClass = null;
			
			m_factory = null;
		}
		catch(Exception e)
		{
			retVal = false;
			
			if (m_srcFile.getTransaction() != null)
			{
				m_srcFile.getTransaction().abort();
			}
		}
		
		return retVal;
	}


	/*
	 * @param name
	 */
	public boolean setSuperType(String name)
	{
		if (!checkStatus())
			return false;
		
		// A null name, or a name the factory turns into no type, removes any existing extends
		// clause instead of setting one.
		SourceTypeReference type = ((name == null) ? null : m_factory
				.createType(name));

		if (type != null)
		{
			m_srcClass.setSourceSuperclass(type);
		}
		else if (m_srcClass.getSourceSuperclass() != null)
		{
			m_srcClass.getSourceSuperclass().removeSelf();
		}
		
		return true;
	}

	
	/*
	 * @param name
	 */
	public boolean addInterface(String name)
	{
		if (!checkStatus())
			return false;
		
		// An interface already listed is not listed twice.
		for (Object iFace : m_srcClass.getSourceInterfaces())
			if (((SourceTypeReference) iFace).getResolvedType() != null
					&& name.equals(((SourceTypeReference) iFace).getResolvedType().getRawName()))
				return false;

		SourceTypeReference interfaceType = m_factory.createType(name);

		m_srcClass.getSourceInterfaces().add(interfaceType);
		
		return true;
	}


	/*
	 * @param name
	 */
	public boolean removeInterface(String name)
	{
		if (!checkStatus())
			return false;
		
		Collection iFaces = m_srcClass.getSourceInterfaces();

		Iterator iter = iFaces.iterator();
		
		while (iter.hasNext())
		{
			SourceTypeReference iFace = (SourceTypeReference) iter.next();
			
			if ( iFace.getResolvedType() != null
					&& name.equals( iFace.getResolvedType().getRawName() ) )
			{
				// The method returns right after the removal, so the iterator is not advanced past
				// a change made directly on the collection. Only the first matching entry is
				// removed.
				iFaces.remove(iFace);
				return true;
			}
		}
		
		return false;
	}


	/*
	 * @param fieldName
	 * @param fieldType
	 */
	public boolean createField(String fieldName, String fieldType)
	{
		if (!checkStatus())
			return false;
		
		// The method returns true even when no type could be created and no field was added.
		SourceTypeReference type = m_factory.createType(fieldType);
		
		if (type != null)
		{
			SourceFieldVariable srcField = m_factory.createFieldVariable(0,
					type, fieldName);

			SourceFieldDeclaration srcFieldDec = m_factory
					.createFieldDeclaration(srcField);

			m_srcClass.getSourceFieldDeclarations().add(srcFieldDec);
		}
		
		return true;
	}

	
	/*
	 * @param fieldType
	 * @param referenceType
	 * @return SourceFieldVariable if field is created else returns null
	 */
	public SourceFieldVariable createAssociationField(
			String fieldType, int referenceType)
	{
		if (!checkStatus())
			return null;

		// The field name is the simple name with its first letter lowered, for example
		// "java.util.Date" gives "date". An empty fieldType makes setCharAt throw.
		StringBuffer fieldName = 
			new StringBuffer(fieldType.indexOf('.')>-1 ?
				fieldType.substring(fieldType.lastIndexOf('.')+1) : fieldType);
		
		fieldName.setCharAt(0,Character.toLowerCase(fieldName.charAt(0)));
		
		if (m_srcClass.getDeclaredField(fieldName.toString())!=null)
		{
			String name = fieldName.toString();
			
			int suffix=0;
			
			// This takes the first free numeric suffix: if "date" and "date0" exist, the loop
			// stops at 1 and the field becomes "date1".
			for (; m_srcClass.getDeclaredField(name+suffix)!=null; suffix++);
			
			fieldName.append(suffix);
		}
		
		SourceTypeReference type;
		
		// Object fields keep the named type, array fields get one dimension, and the collection
		// kinds declare the matching java.util interface instead.
		if (referenceType==JCMUMLPropertyAdapter.REFTYPE_OBJECT)
		{
			type = m_factory.createType(fieldType);
		}
		else if (referenceType==JCMUMLPropertyAdapter.REFTYPE_ARRAY)
		{
			type = m_factory.createType(fieldType,1);
		}
		else
		{
			type = m_factory.createType(JCMUMLPropertyAdapter.getTypeNameforReference(referenceType));
		}
		
		SourceFieldVariable srcField=null;
		
		if (type != null)
		{
			srcField = m_factory.createFieldVariable(0, type, fieldName.toString());

			SourceFieldDeclaration srcFieldDec = m_factory
					.createFieldDeclaration(srcField);

			m_srcClass.getSourceFieldDeclarations().add(srcFieldDec);
		
			// For collection kinds the element type would be lost from the declaration, so it is
			// recorded in an @associates tag inside the same open transaction.
			if (referenceType>= JCMUMLPropertyAdapter.REFTYPE_COLLECTION)
			{
				setDocTagText(srcField, "@associates",
						"<{"+fieldType+"}>");
			}
		}
		
		return srcField;
	}

	/*
	 * @param srcField
	 * @param typeName
	 */
	public boolean setFieldType(SourceFieldVariable srcField, String typeName)
	{
		if (!checkStatus())
			return false;
		
		// Unlike the other methods, this parses the whole type text, so a name with array
		// dimensions appended is accepted.
		SourceTypeReference type = m_factory.createTypeFromText(typeName);
		
		srcField.setSourceType(type);
		
		return true;
	}


	/*
	 * @param fieldName
	 */
	public boolean removeField(String fieldName)
	{
		if (!checkStatus())
			return false;
		
		SourceFieldVariable srcField = m_srcClass.getSourceFieldVariable(fieldName);
		
		if (srcField!=null)
		{
			srcField.removeSelf();
			return true;
		}
		
		return false;
	}


	/**
	 * This does not call checkStatus and does not open a transaction, so the caller must have
	 * prepared one. The first block tag with this name is reused and its description replaced; a
	 * new block tag, and if needed a new doc comment, is created only when none exists.
	 */
	public boolean setDocTagText(SourceMember member, String tagName, String text)
	{
		if (member != null)
		{
			SourceDocComment doc = member.getDocComment();
			
			if (doc == null)
			{
				doc = m_factory.createDocComment();
				member.setDocComment(doc);
			}
			
			SourceDocTextFragment dtf = m_factory.createDocTextFragment(text);
			SourceDocDescription description = m_factory.createDocDescription( dtf );
			
			Object blockTag = null;
			
			Iterator tags = doc.findTags(tagName).iterator();
			
			while (tags.hasNext())
			{
				SourceDocTag t = (SourceDocTag) tags.next();
				
				if (t.isBlock())
				{
					blockTag = t;
					break;
				}
			}
			
			if (blockTag == null)
			{
				blockTag = m_factory.createDocBlockTag( m_factory.createDocTagName(tagName));
				doc.getBlockTags().add(blockTag);
			}
			
			((SourceDocTag) blockTag).setDescription(description);
			
			return true;
		}
		
		return false;
	}


	/**
	 * Every block tag with this name is removed and inline tags are kept. The result is true even
	 * when no tag was found.
	 */
	public boolean removeDocTag(SourceMember member, String tagName)
	{
		if (!checkStatus())
			return false;
		
		SourceDocComment doc = member.getDocComment();
		
		if (doc != null)
		{
			Iterator tags = doc.findTags(tagName).iterator();
			
			while (tags.hasNext())
			{
				SourceDocTag tag = (SourceDocTag) tags.next();
				
				if (tag.isBlock())
				{
					tag.removeSelf();
				}
			}
		}
		
		return true;
	}


	/**
	 * @param member
	 */
	public boolean cloneMember(SourceMember member)
	{
		// The member is cloned into the bound file before its kind is checked. Only a field gets
		// added, wrapped in a new declaration at the end of the member list; any other kind
		// returns false.
		if (!checkStatus())
			return false;
		
		SourceMember newMember = (SourceMember) member.cloneSelf(m_srcFile);
		
		if (member instanceof SourceFieldVariable)
		{
			SourceFieldDeclaration dec = m_factory.createFieldDeclaration((SourceFieldVariable) newMember);
			m_srcClass.getSourceMembers().add(dec);
			
			return true;
		}
		
		return false;
	}


	/**
	 * @param member
	 */
	public boolean removeMember(SourceMember member) 
	{
		if (!checkStatus())
			return false;
		
		member.removeSelf();
		
		return true;
	}


	public boolean createMethod(String name, List params, int modifier, String javadoc)
	{
		if (!checkStatus())
			return false;
		
		return true;
	}
	
	
	
	public boolean createConstructor(List params, int modifier, String javadoc)
	{
		if (!checkStatus())
			return false;
		
		// The given list elements are added to the parameter list as they are.
		SourceFormalParameterList srcParams = m_factory.createFormalParameterList();
		
		srcParams.getSourceParameters().addAll(params);
		
		SourceBlock srcBlock = m_factory.createBlock();
		
		// The constructor gets no throws clause and an empty body.
		SourceMethod srcCtor = m_factory.createConstructor(srcParams, null, srcBlock);
		
		srcCtor.setModifiers(modifier);
		
		this.insertAt(this.getNextConstructorPosition(), srcCtor);
		
		this.addJavaDoc(srcCtor, javadoc);
		
		return true;
	}
	
	
	
	private void insertAt(int pos, SourceMember newMember)
	{
		m_srcClass.getSourceMembers().add(pos, newMember);
	}
	

	/**
	 * The index is taken from the last field declaration within the full member list; for example,
	 * members [a, b, m()] with fields a and b give index 1 + 1 = 2. With no fields the result is
	 * 0, the top of the class.
	 */
	private int getNextFieldPosition()
	{
		int retval = 0;
		// get the position AFTER last field
		List members = m_srcClass.getSourceFieldDeclarations();
		
		if (members.size() > 0)
		{
			SourceMember member = (SourceMember) members.get(members.size()-1);
			retval = m_srcClass.getSourceMembers().indexOf(member);
			retval++;
		}
		
		return retval;
	}


	/**
	 * A class with members [a, b, m()] and no constructors gets 2 from the field rule, so the new
	 * constructor lands between field b and method m.
	 */
	private int getNextConstructorPosition()
	{
		int retval = -1;
		// get the position AFTER last constructor
		List members = m_srcClass.getSourceConstructors();
		
		if (members.size() > 0)
		{
			SourceMember member = (SourceMember) members.get(members.size()-1);
			retval = m_srcClass.getSourceMembers().indexOf(member);
			retval++;
		}
		
		// if no constructors, return position AFTER last field
		if (retval == -1)
			retval = getNextFieldPosition();
		
		return retval;
	}
	

	private int getNextMethodPosition()
	{
		int retval = -1;
		// get the position AFTER last method
		List members = m_srcClass.getSourceMethods();
		
		if (members.size() > 0)
		{
			SourceMember member = (SourceMember) members.get(members.size()-1);
			retval = m_srcClass.getSourceMembers().indexOf(member);
			retval++;
		}
		
		// if no methods, return position AFTER last constructor
		if (retval == -1)
			retval = getNextConstructorPosition();
		
		return retval;
	}
	

	/**
	 * A non-null text replaces any existing doc comment completely, tags included; null leaves the
	 * member untouched.
	 */
	public void addJavaDoc(SourceMember member, String javadoc)
	{
		if (javadoc != null)
		{
			SourceDocComment sdc = m_factory.createDocComment();
			
			SourceDocDescription description = m_factory.createDocDescription( m_factory.createDocTextFragment(javadoc));
			
			sdc.setDescription(description);
			
			member.setDocComment(sdc);
		}
	}
}
