/*
 * Key names under which activity-diagram flags, swimlane layout and transition drawing data are
 * stored and read back. Each string is the persisted key, so changing one means values saved under
 * the old key are no longer found.
 */
package oracle.bm.activitymodel;

import oracle.bm.baseactivitymodel.AMBaseDataConstants;

/**
 * Constants for read from and write to data cache
 */
public interface AMDataConstants extends AMBaseDataConstants
{
  //Activity diagram constants
  String s_ELEMENT_SWIMLANE_POSITION = "elementSwimlanePosition";
  /**
   * Swimlane position and size of an element are stored under separate keys.
   */
  String s_ELEMENT_SWIMLANE_SIZE     = "elementSwimlaneSize";


  String s_SWIMLANEPAGETLX           = "leftOfSwimlanePage";
  String s_1STPAGESIZEX              = "shortenedFirstPageWidth";
  String s_NEXTY                     = "nextSwimlaneposition";
  /**
   * These three keys hold boolean-style diagram flags: showing swimlanes, creating an interface on
   * activity usage, and showing the default swimlane.
   */
  String s_SWIMLANEUNITFLAG          = "showSwimlanes";
  String s_INTERFACEFLAG             = "createInterfaceWithActivityUsage";
  String s_DEFAULTORGUNITFLAG        = "showDefaultSwimlane";

  String s_SWIMLANEPANELWIDTHDP      = "actualWidthSwimlanePanel";

  String s_SWIMLANE_DRUID            = "swimlaneDruid";
  String s_SWIMLANE_PANEL            = "swimlanepanel";

  String s_MODE_STATE                = "pseudoMode";
  String s_MASK_STATE                = "displayMask";

  /**
   * The source and target keys name the two ends of a connection.
   */
  String s_TARGET                    = "target";  // used for targets
  String s_SOURCE                    = "source";
  String s_SHAPE_CHANNEL_ICON        = "channelIconForTransition";
  String s_SHAPE_ADAPTED_CHANNEL_ICON= "adaptedChannelIconForTransition";
  String s_SHAPE_ACTOR_ICON          = "iconForActor";
  String s_EXPANDED                  = "swimlaneExpanded";
  String s_HIDDEN                    = "swimlaneHidden";
  /**
   * A swimlane transition's path points and its first and last glyphs are stored separately.
   */
  String s_SWIM_ELEMENT_POINTS       = "swimlaneTransitionPath";
  String s_SWIM_FIRST_GLYPH          = "swimlaneTransitionFirstGlyph";
  String s_SWIM_LAST_GLYPH           = "swimlaneTransitionLastGlyph";
  String s_NAMED_RULE                = "namedRuleReference";
  String s_OWNING_DIAGRAM_REFERENCE  = "owningDiagramReference";
  String s_SWIM_LABEL_OFFSET         = "swimlaneLabelOffset";


}
