package oracle.bm.uml.field;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.BooleanField;
import oracle.bm.edit.field.ClassField;
import oracle.bm.edit.field.ConnectionChooserField;
import oracle.bm.edit.field.FieldFactory;
import oracle.bm.edit.field.JavaSourceMultiLineTextField;
import oracle.bm.edit.field.PopupEditorButton;
import oracle.bm.edit.field.ReferenceField;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMMessagingAdapter;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.ExtensionRegistry;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.WildcardURLFilter;

/**
 * A field factory that can create UML-specific view elements. <p> This factory understands: <li> {@link MetaLOV
 *
 * }<ul> <ul> {@link BooleanField
 *
 * } for {@link MMD_Boolean
 *
 * } domain </ul> </ul> <ul> {@link MetaText<ul> <ul> {@link JavaSourceMultiLineTextField for text that contain Java source</ul> <ul>
 * {@link PopupEditorButton for other text, such as a comment</ul> <ul> {@link UseCaseTemplateField for a template, such as a usecase
 * template</ul> </ul> <ul> {@link MetaReference<ul> <ul><li> {@link ReferenceField for other, traditional, references</ul> <ul><li>
 * {@link ClassifierTypeReferenceField for replacing a copy of the given type with another type that represents the same type</ul> </ul>
 *
 * </ul>
 */
public class UMLFieldFactory implements FieldFactory
{

  /**
   * Creates a control for this <code>property</code> on <code>editor</code>.
   *
   * @param editor the {@link ElementEditor ElementEditor} to use for creating the control.
   * @param property the type of control to create.
   *
   *
   */
  public Control createField(ElementEditor editor, MetaProperty property)
  {
    // Properties are matched by identity against metamodel constants. Anything not handled below,
    // including LOV domains other than MMD_Boolean and unlisted texts, falls through to null.
    if (property instanceof MetaLOV)
    {
      MetaLOV ml = (MetaLOV) property;

      // Only the boolean domain gets a dedicated field, which maps the checkbox to the TRUE and
      // FALSE domain values.
      if (ml.getDomain() == MMD_Boolean.MD$)
      {
        return new BooleanField(editor, ml, MMD_Boolean.TRUE, MMD_Boolean.FALSE);
      }
    }
    else if (property instanceof MetaText)
    {
      MetaText mt = (MetaText) property;

      // Code fragments, instance selectors and initial values hold Java source, so they get the
      // source editor rather than a plain popup.
      if (mt == MMTransition.CODE_FRAGMENT || mt == MMTransition.INSTANCE_SELECTOR || mt == MMUMLAttribute.INITIAL_VALUE)
      {
        return new JavaSourceMultiLineTextField(editor, mt, true, true);
      }
      else if (mt == MMModelElement.COMMENT)
      {
        MetaElement editorType = editor.getType();
        // Comments on classifiers, including subtypes, are edited inline. Every other element type
        // gets a popup button instead. Both treat the text as ".txt".
        if (editorType.isTypeOf(MMClassifier.ME$))
        {
          return new JavaSourceMultiLineTextField(editor, mt, true, true, ".txt");
        }
        else
        {
          return new PopupEditorButton(editor, mt, ".txt");
        }
      }
      else if (mt == MMActor.TEMPLATE || mt == MMUseCase.TEMPLATE || mt == MMSubject.TEMPLATE)
      {
        MetaElement me = editor.getType();
        ExtensionRegistry er = ExtensionRegistry.getExtensionRegistry();
        // Templates are the files under templates/usecase in the "oracle.bm" system directory. The
        // filter "*." plus the editor type's short name lists only the templates for that element
        // type.
        URL extensionUserHome = er.getSystemDirectory("oracle.bm");
        URL useCaseDirectory = URLFactory.newDirURL(extensionUserHome, "templates/usecase");
        URLFilter filter = new WildcardURLFilter("*." + me.getShortName());
        URL[] templates = URLFileSystem.list(useCaseDirectory, filter);

        List values = new ArrayList();

        // Only file names are kept, not URLs. When no file matches, the field gets an empty array.
        for (int i = 0; i < templates.length; i++)
        {
          values.add(URLFileSystem.getFileName(templates[i]));
        }
        // Sorting makes the combo list alphabetical instead of following the directory order.
        Collections.sort(values);

        return new UseCaseTemplateField(editor, mt, (String[]) values.toArray(new String[values.size()]));
      }
      else if (mt == MMPartitionInstance.CONNECTION_NAME)
      {

        return new ConnectionChooserField(editor, mt);
      }
      else if (mt == MMMessagingAdapter.TARGET_CLASS)
      {
        return new ClassField(editor, mt);
      }
      else if (mt == MMMessagingAdapter.ADAPTER_CLASS)
      {
        return new ClassField(editor, mt);
      }
    }
    else if (property instanceof MetaReference)
    {
      MetaReference ref = (MetaReference) property;
      if (ref == MMTransition.CHANNEL_REFERENCE)
      {
        return new ChannelReferenceField(editor);
      }
      else if (ref == MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE)
      {
        return new ClassifierTypeReferenceField(editor, ref);
      }
      else if (ref == MMParameter.CLASSIFIER_REFERENCE)
      {
        return new ClassifierTypeReferenceField(editor, ref);
      }
      else if (ref == MMUMLOperation.RETURN_CLASSIFIER_REFERENCE)
      {
        return new ReturnTypeReferenceField(editor, ref);
      }
      else if (ref == MMModelElement.NAMESPACE_REFERENCE)
      {
        return new NamespaceField(editor);
      }
      else if (ref == MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE)
      {
        // Classifier-in-state is chosen relative to the object reference, so that reference is
        // passed alongside this property.
        return new SecondaryReferenceField(editor, MMObjectFlowState.OBJECT_REFERENCE, MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE);
      }
      else if (ref == MMTransition.SOURCE_TYPE_REFERENCE || ref == MMTransition.TARGET_TYPE_REFERENCE)
      {
        // Transition source and target use a field that shows the vertex's full path and refuses
        // in-place editing.
        return new StateVertexReferenceField(editor, ref);
      }
      else
      {
        // Every other reference gets the generic field, so a MetaReference never yields null.
        return new ReferenceField(editor, ref);
      }
    }

    // Returning null leaves the property to other factories or defaults.
    return null;
  }

}
