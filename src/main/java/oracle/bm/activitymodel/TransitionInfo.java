package oracle.bm.activitymodel;

import oracle.bm.data.CID;

/**
 *  Internal DS used with commands to hold transition order when moving the transitions
 */

class TransitionInfo
{
  /**
   * @uml.property  name="sequence_number"
   */
  Integer sequence_number = null;
  /**
   * @uml.property  name="container_reference"
   */
  CID container_reference = null;
}
