/*
 * Draws the debugger's current call stack as a sequence diagram and keeps it in step as the
 * debugger stops, resumes and finishes. On each stop the frames are reversed so the outermost call
 * comes first and compared with the stack drawn last time. Only frames after the shared prefix get
 * new lifelines and messages; the earlier ones are reused. Lifelines are matched to frames by the
 * frame's this-object ID, stored as the lifeline address, with one extra lifeline addressed "root"
 * before the first frame. setUpDiagram takes a temporary read-only lock and draws the root
 * lifeline; tearDownDiagram or debuggerFinished releases it.
 */
package oracle.bm.sequence.debugger;

import java.awt.geom.Point2D;
import java.awt.geom.Point2D.Float;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramEventHelper;
import oracle.bm.diagrammer.event.DiagramMouseEventProxy;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge.EdgeContext;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.sequence.SMLayoutEngine;
import oracle.bm.sequence.Util;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;
import oracle.bm.sequence.shape.ExecutionOccurrence;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.sequence.shape.SMMessage;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.bm.uml.metamodel.MMProperty;
import oracle.bm.umljava.metamodel.MMJavaClass;
import oracle.bm.util.alert.CWException;
import oracle.ide.runner.DebuggerEvent;
import oracle.ide.runner.DebuggerEventSource;
import oracle.ide.runner.DebuggerEventSource.StackFrame;
import oracle.ide.util.Assert;

/**
 * Listens to debugger events for one diagram and view; the four arrays below run parallel to the
 * last drawn stack and are replaced together in buildDiagram.
 */
public class DebuggerAdapter extends oracle.ide.runner.DebuggerAdapter
{
	private Diagram m_diagram;
	private static final String ROOT_LIFELINE = "root";
	private DiagramView m_view;
	/**
	 * Last stack drawn, outermost frame first; null makes the next build redraw every frame.
	 */
	private StackFrame[] m_lastStack;
	/**
	 * Entry i is the destination shape of message i, which becomes the source of message i+1.
	 */
	private EdgeTargetElement[] m_lastStackShapes;
	/**
	 * Entry 0 is the root lifeline and entry i is the lifeline for frame i-1, so this array is one
	 * longer than the stack.
	 */
	private SMLifeline[] m_lifelines;
	/**
	 * Message i runs from the shape reached by message i-1 (or the root lifeline) to lifeline i+1
	 * and carries frame i's name.
	 */
	private SMMessage[] m_messages;
	private HighlightShapeSet m_highlight;
	private DiagramElement m_lastHighlightShape =null;
	/**
	 * Set once the finish action has been raised, so later finish events do not raise it again.
	 */
	private boolean m_disconnectSelf =false;
	/**
	 * Token from acquireDiagramTemporaryReadOnlyLock; non-null only between setUpDiagram and
	 * tearDownDiagram.
	 */
	private Object m_readOnlyLock = null;
	
	/**
	 * Matches a word followed by a dot, so replacing every match strips qualifiers:
	 * "foo(java.lang.String)" becomes "foo(String)".
	 */
	private static final Pattern m_packagePattern = Pattern.compile("\\w*\\."); //$NON-NLS-1$ 

	public DebuggerAdapter( Diagram diagram, DiagramView view )
	{
		m_diagram = diagram;
		m_view= view;
		// The view's highlight set must be a HighlightShapeSet or this cast fails.
		m_highlight = (HighlightShapeSet)m_view.getHighlightSet();
	}


	/**
	 * We're done. Clean up our DebuggerEventListener.
	 */
	public void debuggerFinished( DebuggerEvent e )
	{
		// Drops all stack state so a later build starts from nothing, then removes the highlight
		// and releases the read-only lock.
		m_lastStack = null;
		m_lastStackShapes = null;
		m_lifelines = null;
		m_messages =null;
		clearUpDiagram();
		tearDownDiagram();
		if( !m_disconnectSelf )
		{
			try
			{
				// Raised at most once per adapter; a failure is logged and does not stop the rest
				// of the cleanup.
				m_diagram.getApplicationContext().handleEvent( RSequenceDiagramComponent.ACT_DEBUG_SEQUENCE );
			}
			catch( Exception ex )
			{
				Assert.printStackTrace( ex );
			}
			m_disconnectSelf = true;
		}
	}
	
	private void addHighlightToShape( DiagramElement lastShape )
	{
		// Marks the shape with the debug highlight, scrolls the view to it and remembers it so
		// clearUpDiagram can remove the mark.
		m_highlight.addHighlightToShape( lastShape, DiagramConstants.s_REQUIRE_HIGHLIGHT_DEBUG, true );
		m_view.centerOnShape( lastShape );
		m_lastHighlightShape = lastShape;
		// Repaints a rectangle at the shape's position but twice its width, the same area
		// clearUpDiagram repaints when removing the mark.
		Rectangle2D.Float extent = m_lastHighlightShape.getExtent( new Rectangle2D.Float() );
		extent.width *=2;
		m_view.updateRectLP(extent );
	}
	
	private void clearUpDiagram()
	{
		// Does nothing when no shape is highlighted, so repeated calls are harmless.
		if( m_lastHighlightShape != null )
		{
			m_highlight.removeFromStoredoHighlightMask( m_lastHighlightShape, DiagramConstants.s_REQUIRE_HIGHLIGHT_DEBUG );
			Rectangle2D.Float extent = m_lastHighlightShape.getExtent( new Rectangle2D.Float() );
			extent.width *=2;
			m_view.updateRectLP(extent );
			m_lastHighlightShape = null;
		}
	}

	@Override
	public void debuggerStarted( DebuggerEvent e )
	{
		DebuggerEventSource des= (DebuggerEventSource)e.getSource();
		// State 100 is only logged; every other state is passed to the base adapter.
		clearUpDiagram();
		if (des.getState() == 100)
			Assert.println(e.toString());
		else
			super.debuggerStarted(e);

	}

	@Override
	public void debuggerResuming( DebuggerEvent e )
	{
		// All highlighted shapes are cleared while the program runs, not just the debug mark.
		m_highlight.removeAllShapes();
		super.debuggerResuming( e );
	}

	@Override
	public void debuggerStopping( final DebuggerEvent e )
	{
		try
		{
			// The stack is read and drawn inside a diagram lock; exceptions from the action are
			// printed and swallowed.
			m_diagram.performDiagramLockedAction( new LockedAction()
			{
				public Object performAction() throws Exception
				{
					DebuggerEventSource des= (DebuggerEventSource)e.getSource();

					// reorderStack reverses the source's array in place, so sf[0] is the outermost
					// frame.
					StackFrame[] sf = reorderStack(des.getStackFrames());				
					Assert.println(e.toString());

					switch (des.getState())
					{
						// State 200 clears the previous stack and falls through, so the build
						// redraws every frame instead of reusing a prefix; 201 keeps the prefix;
						// other states go to the base adapter.
						case 200:
							m_lastStack =null;
						case 201:
						{
							buildDiagram( sf );
							break;
						}
						default:
							debuggerStoppingCallout( e );
					}
					return new Boolean( true );
				}
			} );
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void debuggerStoppingCallout( DebuggerEvent e )
	{
		super.debuggerStopping(e);

	}
	
	public void setUpDiagram()
	{
		// An empty stack gives m_lifelines of length 1 and no messages, so only the root lifeline
		// is found or created, and it is then highlighted.
		m_readOnlyLock = m_diagram.acquireDiagramTemporaryReadOnlyLock();
		buildDiagram( new StackFrame[]{});
	}

	public void tearDownDiagram()
	{
		// Nulling the token keeps a second call from releasing the lock again.
		if(m_readOnlyLock != null )
		{
			m_diagram.releaseDiagramTemporaryReadOnlyLock( m_readOnlyLock );
			m_readOnlyLock = null;
		}
		
		clearUpDiagram();

	}
	
	private void cleanDiagram()
	{
		// Collects every lifeline shape and deletes them in one call, showing any failure as an
		// alert; clearing m_lastStack makes the next build redraw from scratch.
		ShapeSet selection = new BaseShapeSet();
		final Iterator it =m_diagram.getShapeSet().shapes(SMLifeline.class);
		while( it.hasNext() )
		{
			selection.addShape( (DiagramElement)it.next() );
		}
		try
		{
			m_diagram.deleteFromDiagram( selection, true );
		}
		catch( CWException cwe )
		{
			cwe.showAlert( m_diagram.getApplicationContext().getParentFrame() );
		}
		m_lastStack = null;
	}

	private void buildDiagram( StackFrame[] sf )
	{
		Assert.println( "~~~ This stack" );  //$NON-NLS-1$
		for( int i=0; i<sf.length; i++ )
		{
			Assert.println( sf[i].toString() );
		}

		// Stays -1 on the first build or when the comparison throws, which rebuilds every array
		// from scratch.
		int commonPointOnStack = -1;
		if( m_lastStack != null )
		{
			for( int i=0; i<m_lastStack.length; i++ )
			{
			}

			try 
			{
				// Index of the first differing frame, or the shorter length when one stack is a
				// prefix of the other: [A,B,C] then [A,B,D] gives 2.
				commonPointOnStack = compareStacks( m_lastStack, sf );
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
		m_lastStack = sf;

		try
		{
			// With common point c, lifelines 0..c and messages and shapes 0..c-1 are kept; for
			// [A,B,C] to [A,B,D] the root, A and B lifelines and messages 0 and 1 survive, and
			// only D's lifeline and message 2 are made.
			if( commonPointOnStack >-1 )
			{
				SMLifeline[] newlifeLine= new SMLifeline[sf.length +1 ]; 
				System.arraycopy( m_lifelines, 0, newlifeLine, 0, commonPointOnStack+1 );
				m_lifelines = newlifeLine;

				SMMessage[] newMessages = new SMMessage[sf.length];
				System.arraycopy( m_messages, 0, newMessages, 0, commonPointOnStack );
				m_messages = newMessages;

				EdgeTargetElement[] newLastStackShape = new EdgeTargetElement[sf.length];
				System.arraycopy( m_lastStackShapes, 0, newLastStackShape, 0, commonPointOnStack );
				m_lastStackShapes = newLastStackShape;
			}
			else
			{
				m_lifelines= new SMLifeline[sf.length +1];
				m_messages = new SMMessage[sf.length];
				m_lastStackShapes = new EdgeTargetElement[sf.length];
			}


			Rectangle2D.Float temporaryExtent = new Rectangle2D.Float();
			RegisteredEdge re = m_diagram.getRegisteredEdge( MMMessage.ME$.getName() );
			CmnAppContext app = (CmnAppContext)m_diagram.getApplicationContext();
			IDataElementManager mn = app.getModelerCache();

			// Index 0 is looked up with a null frame, giving the root lifeline; a found lifeline
			// may already be on the diagram, so it is added only when missing.
			for( int i=commonPointOnStack+1; i< m_lifelines.length; i++ )
			{
				StackFrame sff = (i<1)?null:sf[i-1];
				m_lifelines[i] = findOrCreateLifelineForAddress( mn ,sff );
				if( !m_diagram.contains( m_lifelines[i] ) )
				{
					m_diagram.addShape( m_lifelines[i], true );
				}
			}

			EdgeTargetElement lastShape;
			// The first new message starts from the shape the last kept message ended on; when c
			// is 0 or -1 it starts from the root lifeline.
			if( commonPointOnStack > 0 )
			{
				lastShape= m_lastStackShapes[commonPointOnStack-1];
			}
			else
			{
				lastShape= m_lifelines[0];
			}

			for( int pointOnStack = ((commonPointOnStack <0)?0:commonPointOnStack ); pointOnStack< m_messages.length; pointOnStack++ )
			{
				// A frame becomes a create message when its method starts with <init>, unless the
				// previous frame is a constructor on the same object or the target lifeline
				// already has connection points.
				boolean isConstructor= sf[pointOnStack].methodName.startsWith( "<init>" );
				if ( pointOnStack > 0 && sf[pointOnStack-1].methodName.startsWith( "<init>" ) && sf[pointOnStack].thisID ==sf[pointOnStack-1].thisID )
				{
					isConstructor = false;
				}

				if ( pointOnStack> 0 && m_lifelines[pointOnStack+1].getConnectionPoints().length > 0 )
				{
					isConstructor = false;
				}

				// Positions are worked out in logical coordinates and converted to device points
				// below, because the edge is built from simulated mouse events.
				Rectangle2D.Float firstLL = m_lifelines[pointOnStack].getExtent( new Rectangle2D.Float() );
				Rectangle2D.Float secondLL = m_lifelines[pointOnStack+1].getExtent( new Rectangle2D.Float() );
				Rectangle2D.Float firstTopBox =m_lifelines[pointOnStack].getTopBoxPosition( new Rectangle2D.Float() );
				Rectangle2D.Float secondTopBox =m_lifelines[pointOnStack+1].getTopBoxPosition(new Rectangle2D.Float() );

				Float firstPositionDP;
				// From an execution occurrence the message starts 10 below the first of its
				// outgoing occurrences after sorting by Y, or 10 below the occurrence itself if it
				// has none; a create message then uses the top box's left edge and a y offset by
				// the top box height.
				if( lastShape.isConnectionPoint() )
				{
                    ExecutionOccurrence lastEO = (ExecutionOccurrence)lastShape;
                    Rectangle2D.Float lastEOSize = lastEO.getExtent(new Rectangle2D.Float());
                    List outgoing = DiagramElement.Util.sortElementsByY(Util.
                        getOutgoingExecutionOccurrences(lastEO), true);

                    if( outgoing.size()>0 )
                    {
                        ExecutionOccurrence targetEO = (ExecutionOccurrence)outgoing.get(0);
                        Rectangle2D.Float targetEOExtent =targetEO.getExtent( new Rectangle2D.Float() );
                        firstPositionDP = new Float( firstTopBox.x+firstTopBox.width / 2, targetEOExtent.y + targetEOExtent.height+10 );
                    }
                    else {
                        //this is to allow sync create to work:
                       if( isConstructor )
                       {
                           firstPositionDP = new Float( firstTopBox.x,
                                                        lastEOSize.y+firstTopBox.height+10);

                       }
                       else {
                           firstPositionDP = new Float( firstTopBox.x+firstTopBox.width / 2, lastEOSize.y + lastEOSize.height+10 );
                       }
                   }
				}
				else
				{
					// From a lifeline the message starts 10 below its last connection point, or 10
					// below its top box when it has none.
					ConnectionPoint[] cps=((SMLifeline)lastShape).getConnectionPoints();
					if(  cps != null && cps.length > 0 )
					{
						Rectangle2D.Float lastCp = cps[cps.length-1].getExtent( new Rectangle2D.Float() );
						firstPositionDP = new Float( lastCp.x+lastCp.width/2, lastCp.y+lastCp.height +10);
					}
					else
					{
						firstPositionDP = new Float( firstTopBox.x+firstTopBox.width / 2, firstTopBox.y + firstTopBox.height+10 );
					}
				}

				Point2D.Float secondPositionDP; 
				// A create message ends at the left edge of the target's top box and other
				// messages at its center line, both at the start's y so the edge is horizontal.
				if( isConstructor )
				{
					secondPositionDP= new Float( secondTopBox.x, firstPositionDP.y );
				}
				else
				{
					secondPositionDP = new Float( secondTopBox.x+secondTopBox.width/2, firstPositionDP.y );
				}

				m_view.getTransform().LPtoDP( firstPositionDP );
				m_view.getTransform().LPtoDP( secondPositionDP );

				EdgeContext context = new EdgeContext( m_diagram, null, lastShape, new DiagramMouseEventProxy( new DiagramEventHelper( m_view, firstPositionDP )),
								m_lifelines[pointOnStack+1], new DiagramMouseEventProxy( new DiagramEventHelper( m_view, secondPositionDP )) );

				// The edge factory builds the message shape; its model element is named in a
				// transaction that is aborted and rethrown on failure, which ends this build
				// through the outer catch.
				m_messages[pointOnStack] = (SMMessage)re.createEdge( false, context );
				DataElement message  = (DataElement)m_messages[pointOnStack].getPrimaryElement().getElementReferenced( app );
				try
				{
					mn.getTransactionManager().openTransaction();
					String messageName = getMessageName( sf[pointOnStack]);
					message.setProperty( MMMessage.NAME, messageName );
					
					if( isConstructor )
					{
						message.setProperty( MMMessage.MESSAGE_TYPE, MMMessage.MESSAGE_TYPE_val.SYNCH_CREATE );
					}

					mn.getTransactionManager().closeTransaction();
				} 
				catch( Exception ex ) 
				{
					mn.getTransactionManager().abortTransaction();
					throw ex;
				}
				
				m_diagram.addShape( m_messages[pointOnStack], true );
				// The added edge is straightened between its source and destination occurrences,
				// and the destination becomes the source for the next frame's message.
				SMLayoutEngine.doStraightenEdge( (ExecutionOccurrence)m_messages[pointOnStack].getSrcNode(), 
				                                 m_messages[pointOnStack],
				                                 (ExecutionOccurrence)m_messages[pointOnStack].getDstNode(), 
				                                 true, true );
				lastShape = m_messages[pointOnStack].getDstNode();
				m_lastStackShapes[pointOnStack] = lastShape;
			}
			// Pops the top entry of the view's tracker stack, onto which
			// findOrCreateLifelineForAddress pushes a creation tracker for each new lifeline.
			m_view.getStack().pop( null );

			// The previous debug highlight is removed before the innermost shape reached gets it.
			clearUpDiagram();
			if( lastShape != null )
			{
				addHighlightToShape( lastShape );
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private String getMessageName( StackFrame frame )
	{
		// Language code 4 uses the bare method name; others append the signature, and for code 1
		// package prefixes are then stripped with m_packagePattern.
		String messageName = frame.language == 4 ?
										frame.prettyMethodName :
										frame.prettyMethodName + frame.prettyMethodSignature;
		if( frame.language == 1)
		{
			Matcher matcher = m_packagePattern.matcher( messageName );
			messageName = matcher.replaceAll( "" ); //$NON-NLS-1$
		}
		
		
		return messageName;
	}

	private SMLifeline findOrCreateLifelineForAddress( IDataElementManager mn, StackFrame  sf ) throws Exception
	{
		// Lifelines are scanned in the order Util.orderedLifelines gives; one whose address equals
		// the frame's thisID, or "root" for a null frame, is a candidate.
		SortedSet lifelines = Util.orderedLifelines( m_diagram );
		if( lifelines != null )
		{
			String lookingFor=(sf != null )? Long.toString( sf.thisID ):ROOT_LIFELINE;
			Iterator it = lifelines.iterator();

			while( it.hasNext() )
			{
				final SMLifeline next = (SMLifeline)it.next();
				final DataElement lifeline = (DataElement)next.getPrimaryElement().getElementReferenced( m_diagram.getApplicationContext() );

				if( lookingFor.equals( lifeline.getProperty( MMLifeline.ADDRESS ) ) )
				{
					if( sf == null )
					{
						return next;
					}
					else
					{
						// With a this-class name the address alone decides; otherwise the
						// candidate's represented type path, from the referenced type or the
						// stored CID, must equal the frame's lifeline name.
						if( sf.thisClassName != null )
						{
							return next;

						}
						else
						{
							DataElement property = mn.getReferencedElement( lifeline, MMLifeline.REPRESENTS );
							DataElement type = mn.getReferencedElement( property, MMProperty.TYPE, IUnresolvedElementManager.s_NULL_OBJECT );
							String typeName = null;
							if( type != null )
							{
								typeName = PackageUtil.getFullPath( mn, type, ICacheConstants.s_JAVA_SEPARATORS_RENDER );
							}
							else if(property.getProperty( MMProperty.TYPE )!= null )
							{
								CID cid = (CID)property.getProperty( MMProperty.TYPE );
								if( cid != null )
								{
									typeName = cid.getUMLPath();
								}
							}
														
							if( typeName !=null && typeName.equals( getLifeLifeName( sf ) ) )
							{
								return next;
							}
						}
					}
				}
			}
		}

		// With no match, the new lifeline goes 15 units right of the last ordered lifeline at the
		// same y, or 15 units in from the diagram's top-left when there are none.
		Point2D.Float nextPositionDP = new Point2D.Float();
		Rectangle2D.Float temporaryExtent = new Rectangle2D.Float();
		if( lifelines ==null || lifelines.size() == 0 )
		{
			m_diagram.getExtent( temporaryExtent );
			nextPositionDP.setLocation( temporaryExtent.getX()+15, temporaryExtent.getY()+15 );
		}
		else
		{
			SMLifeline lastLifeLine = (SMLifeline)lifelines.last();
			lastLifeLine.getExtent( temporaryExtent );
			nextPositionDP.setLocation( temporaryExtent.getX()+temporaryExtent.getWidth()+15, temporaryExtent.getY());
		}

		m_view.getTransform().LPtoDP( nextPositionDP );

		RegisteredNode rn = m_diagram.getRegisteredNode( MMLifeline.ME$.getName() );
		// The lifeline is created as a palette drop through a creation tracker pushed onto the
		// view's stack.
		CreateRegisteredShapeTracker crst = new CreateRegisteredShapeTracker( m_view.getStack(), rn, MMLifeline.ME$.getName() );
		m_view.getStack().push( crst );

		SMLifeline lifelineShape = ( SMLifeline )crst.handlePaletteDrop( m_view, nextPositionDP, false );
		final DataElement lifeline = (DataElement)lifelineShape. getPrimaryElement().getElementReferenced( m_diagram.getApplicationContext() );
		final DataElement property = mn.getReferencedElement( lifeline, MMLifeline.REPRESENTS );
		
		try 
		{
			// Address and represented type are written in one transaction so a failure aborts
			// both; the root lifeline gets only the "root" address.
			mn.getTransactionManager().openTransaction();
			if( sf != null )
			{
				lifeline.setProperty( MMLifeline.ADDRESS, Long.toString( sf.thisID ) );
				String name = getLifeLifeName( sf );
				property.setProperty( MMProperty.TYPE, CID.createNameBased( MMJavaClass.ME$, name ) );
			}
			else
			{
				lifeline.setProperty( MMLifeline.ADDRESS, ROOT_LIFELINE );
			}
		
			mn.getTransactionManager().closeTransaction();
		} 
		catch( Exception ex ) 
		{
			mn.getTransactionManager().abortTransaction();
			throw ex;
		}
		
		DataElement nextCopy = (DataElement)lifelineShape. getPrimaryElement().getElementReferenced( m_diagram.getApplicationContext() );

		// After the model change the shape is narrowed to its minimum width, keeping its position
		// and height.
		lifelineShape.notifyChange();
		Rectangle2D.Float defaultSize = lifelineShape.calcMinimumSize( new Rectangle2D.Float() );
		Rectangle2D.Float currentSize = lifelineShape.getExtent( new Rectangle2D.Float() );
		currentSize.width = defaultSize.width;
		lifelineShape.setExtent( currentSize );
		return lifelineShape;
	}
	
	private String getLifeLifeName( StackFrame sf )
	{
		// Prefers the this-object's class name over the frame's class name; for language code 4 a
		// name ending in .xsl is replaced by the file name with dots made underscores, so "a.xsl"
		// becomes "a_xsl".
		String name = (sf.prettyThisClassName != null )?
										sf.prettyThisClassName:
										sf.prettyClassName;
		if( sf.language == 4 )
		{
			if( name.endsWith( ".xsl" ) ) //$NON-NLS-1$
			{ 
				name = sf.filename.replace( '.', '_' );
			}
			
		}
		
		return name;
	}

	private int compareStacks( StackFrame[] first, StackFrame[] second )
	{
		// Frames are compared with equals index by index from the outermost, so both arrays must
		// already be reordered.
		int min = Math.min( first.length, second.length );
		for( int i = 0; i<min; i++ )
		{
			if( !first[i].equals( second[i] ) )
			{
				return i;
			}
		}
		return min;
	}

	// puts the stack in frame order
	private StackFrame[] reorderStack( StackFrame[] sf )
	{
		// Swaps ends toward the middle, reversing the caller's array in place; an odd middle
		// element stays put and an empty array comes back unchanged.
		for( int i =0; i < sf.length/2; i++ )
		{
			StackFrame swap = sf[i];
			sf[i] = sf[sf.length-i-1];
			sf[sf.length-i-1] = swap;
		}
		return sf;
	}
	
}
