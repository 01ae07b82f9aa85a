/*
 * Wires the UML metamodel into the modeler's registries when the IDE starts the addin. initialize
 * registers each helper in turn; the reflective helpers get a package name as their only argument.
 * The addin itself also serves as the internal container provider for the UML container, while
 * anonymous classes supply the composite reference rule, the library container, the default
 * package type and the browse recognizer. canShutdown always allows shutdown.
 */
package oracle.bm.uml;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.DefaultInternalContainerDescriptor;
import oracle.bm.data.cache.DefaultPackageBuilder;
import oracle.bm.data.cache.IInternalContainerDescriptor;
import oracle.bm.data.cache.IInternalContainerProvider;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.secondary.ReflectiveSecondaryUpdateFetcher;
import oracle.bm.data.secondary.SecondaryUpdateManager;
import oracle.bm.data.validation.ReflectiveValidationFetcher;
import oracle.bm.data.validation.ValidationManager;
import oracle.bm.browse.meta.CompositeReferenceFactory;
import oracle.bm.browse.meta.CompositeReferenceFactoryRegistry;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.ReflectiveDialogInvoker;
import oracle.bm.edit.editor.EditorLogicFactoryRegistry;
import oracle.bm.edit.editor.ReflectiveEditorLogicFactory;
import oracle.bm.edit.field.FieldFactoryRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaReference;
import oracle.bm.persist.APersistedTypesHelper;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.transmute.ReflectiveTransmuterProvider;
import oracle.bm.transmute.TransmuterFactory;
import oracle.bm.uml.browse.AbstractSelectableTypeRecognizer;
import oracle.bm.uml.browse.MiniDataElement;
import oracle.bm.uml.browse.UMLContainerMini;
import oracle.bm.uml.data.ModelPathProvider;
import oracle.bm.uml.field.UMLFieldFactory;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Addin;

/**
 * Registers the helpers of the UML elements (the metamodel itself is registered before by
 * {@link oracle.bm.uml.metamodel.UMLMetaModelAddin}):
 * property dialogs, editor logic, fields, validation, secondary updates, transmuters, the modelers
 * path, the internal containers UMLContainer ("1000") and LibraryContainer ("1002"), the package
 * builder, the persisted file types and the browser recognizer.
 */
public class UMLModelAddin implements Addin, IInternalContainerProvider
{
  /**
   * Describes the primary internal container: id "1000" of type MMUMLContainer, with true as the
   * third argument, where the library container below passes false.
   */
  public IInternalContainerDescriptor getDescriptor()
  {
    return new DefaultInternalContainerDescriptor( "1000", MMUMLContainer.ME$, true );
  }

  public void initialize()
  {
    // Most registrations below key on this handle; the composite reference factory, the additional
    // container provider and the recognizer are registered without it.
    MetaModelHandle handle = MMUML.MM$;
    DialogInvokerRegistry.getInstance().register( handle, new ReflectiveDialogInvoker( "oracle.bm.uml.propertydialog" ) );
    EditorLogicFactoryRegistry.getInstance().registerFactory( handle, new ReflectiveEditorLogicFactory( "oracle.bm.uml.logic" ) );
    FieldFactoryRegistry.getInstance().registerFactory( handle, new UMLFieldFactory() );
    ValidationManager.getInstance().register( handle, new ReflectiveValidationFetcher( "oracle.bm.uml.validation" ) );
    SecondaryUpdateManager.getInstance().register( handle, new ReflectiveSecondaryUpdateFetcher( "oracle.bm.uml.secondary" ) );
    TransmuterFactory.getInstance().registerTransmuterProvider( handle, new ReflectiveTransmuterProvider( "oracle.bm.uml.transmuters" ) );
    BMCache.registerPathProvider( handle, new ModelPathProvider() );

    // A primary UML element has no owning reference of its own: its owner is its namespace.
    CompositeReferenceFactoryRegistry.getInstance().register( new CompositeReferenceFactory()
                                                              {
                                                                public MetaReference findCompositeReference( MetaElement type )
                                                                {
                                                                  return type.getModel() == MMUML.MM$ && type.getOwningReference() == null
                                                                         && type.isTypeOf( MMModelElement.ME$ ) ? MMModelElement.NAMESPACE_REFERENCE : null;
                                                                }
                                                              } );
    // Registers this addin as the main container provider for the handle, so BMCache reaches
    // getDescriptor above through it.
    BMCache.registerInternalContainerProvider( handle, this );
    // The library container goes through the additional-provider list, which takes no handle.
    BMCache.registerAdditionalInternalContainerProvider( new IInternalContainerProvider()
                                                         {
                                                           public IInternalContainerDescriptor getDescriptor()
                                                           {
                                                             // Id "1002" with false as the third argument,
                                                             // against "1000" and true for the primary container.
                                                             return new DefaultInternalContainerDescriptor( "1002", MMLibraryContainer.ME$, false );
                                                           }
                                                         } );
    // Overrides only the default package type, so packages created through this builder default to
    // MMUMLPackage.
    PackageUtil.registerPackageBuilder( handle, new DefaultPackageBuilder()
                                                {
                                                  public MetaElement getDefaultPackageType()
                                                  {
                                                    return MMUMLPackage.ME$;
                                                  }
                                                } );
    // The empty anonymous body makes a subclass of APersistedTypesHelper; the two strings are
    // slash-separated package paths for the metamodel and its images.
    PersistedTypesRegistry.getInstance().registerTypeHelper( new APersistedTypesHelper( handle, "oracle/bm/uml/metamodel", "oracle/bm/uml/images" )
                                                             {
                                                             } );

    // Plugs UML into AbstractSelectableTypeRecognizer: its createTreeModel finds the project's
    // first MMUMLContainer element and roots the tree at the mini created below.
    SelectableTypeRecognizerRegistry.getInstance().register( new AbstractSelectableTypeRecognizer()
                                                             {
                                                               protected MetaModel getMetaModel()
                                                               {
                                                                 return MMUML.MM$;
                                                               }

                                                               protected MetaElement getContainerType()
                                                               {
                                                                 return MMUMLContainer.ME$;
                                                               }

                                                               protected MiniDataElement createRootMini( IModelerProjectContext context, DataElement container )
                                                               {
                                                                 try
                                                                 {
                                                                   return new UMLContainerMini( context );
                                                                 }
                                                                 catch ( UnresolvedElementException e )
                                                                 {
                                                                   // Returning null makes createTreeModel return null,
                                                                   // so no tree is offered when the UML container
                                                                   // cannot be resolved.
                                                                   return null;
                                                                 }
                                                               }
                                                             } );
  }

  /**
   * Always true: nothing registered here holds shutdown back.
   */
  public boolean canShutdown()
  {
    return true;
  }

  /**
   * The registrations made in initialize are not undone here.
   */
  public void shutdown()
  {
  }
}
