package oracle.bm.jcm.jot;

import oracle.ide.Ide;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.jdeveloper.java.JavaManager;

/**
 * The JCMAssociationAdapter is used to represent an association to an entity other 
 * than a Java class.
 */
public class JCMAssociationAdapter extends JCMUMLPropertyAdapter {
    private String m_associationID;

    protected JCMAssociationAdapter(JavaField field) {
        super(field);
        // The ID has the form "Owner::field", for example "Order::items". findAssociation parses
        // this form.
        m_associationID = field.getOwningClass().getRawName() + "::" + field.getName();
    }

    public static JCMAssociationAdapter createAssociation(String fqClassName, String fieldType, int refType) {
        JavaManager jot2 = JavaManager.getJavaManager(Ide.getActiveProject()); //TODO this will change and not all usages of this class are going to be for JOT2 considerations
        SourceClass srcClass = jot2.getSourceClass(fqClassName);

        // Returns null when the class cannot be found in the active project.
        if (srcClass == null) {
            return null;
        }
        JCMJotUpdater updater = new JCMJotUpdater(Ide.getActiveProject(), srcClass);
        updater.prepare();
        SourceFieldVariable assocField = updater.createAssociationField(fieldType, refType);
        updater.commit();
        return new JCMAssociationAdapter(assocField);
    }

    public static JCMAssociationAdapter findAssociation(String associationID) {
        // The class name is the text before the first ':' and the field name is the text after the
        // last ':'. "Order::items" gives "Order" and "items".
        String className = associationID.substring(0, associationID.indexOf(':'));
        String fieldName = associationID.substring(associationID.lastIndexOf(':') + 1);
        JavaManager jot2 = JavaManager.getJavaManager(Ide.getActiveProject()); //TODO this will change and not all usages of this class are going to be for JOT2 considerations
        SourceClass srcClass = jot2.getSourceClass(className);
        if (srcClass == null) {
            return null;
        }

        SourceFieldVariable srcField = srcClass.getSourceFieldVariable(fieldName);
        if (srcField == null) {
            return null;
        }

        JCMAssociationAdapter adapter = new JCMAssociationAdapter(srcField);
        // Fields that count as attributes yield null, so only non-attribute fields become
        // associations.
        if (!adapter.isAttribute()) {
            return adapter;
        }
        return null;
    }

    
    protected boolean isAttributeType() {
        return false;
    }

    public String getAssociationID() {
        return m_associationID;
    }

    public boolean moveAssociation(String newClass) {
        // Returns false when the field is not a source element, when either class is missing, or
        // when either commit fails.
        if (!m_field.isSourceElement()) {
            return false;
        }
        SourceFieldVariable srcField = (SourceFieldVariable) m_field;
        SourceClass oldSrcClass = srcField.getEnclosingClass();
        JavaManager jot2 = JavaManager.getJavaManager(Ide.getActiveProject()); //TODO this will change and not all usages of this class are going to be for JOT2 considerations
        SourceClass newSrcClass = jot2.getSourceClass(newClass);
        if (oldSrcClass == null || newSrcClass == null) {
            return false;
        }

        JCMJotUpdater oldClassupdater = new JCMJotUpdater(Ide.getActiveProject(), oldSrcClass);
        JCMJotUpdater newClassupdater = new JCMJotUpdater(Ide.getActiveProject(), newSrcClass);
        // The clone is committed before the field is removed, so a clone that fails leaves the
        // field in the old class.
        newClassupdater.prepare();
        newClassupdater.cloneMember(srcField);
        if (!newClassupdater.commit()) {
            return false;
        }

        oldClassupdater.prepare();
        oldClassupdater.removeMember(srcField);
        if (!oldClassupdater.commit()) {
            return false;
        }

        // The ID changes only after both commits succeed.
        m_associationID = newSrcClass.getRawName() + "::" + srcField.getName();
        return true;
    }
}
