/*
 * Represents one AWT component as a node in a constraint graph that works out its position and
 * size from attachments to the form edges, to other components, or to fractional positions in the
 * form. The constructor calls init, which registers the node in a component-to-node table and then
 * calls setConstraints, which links up to four neighbor nodes and creates nodes for other
 * components on demand through getNode. place fills in unknown edges side by side, reading or
 * first placing neighbor nodes, while the overridden edge getters derive a missing edge from its
 * opposite edge and the size. Once a node is placed, placeComponent applies the result through
 * Component.setBounds. Throughout, -1 stands for a value not yet known.
 */
package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;

/**
 * Edges and sizes live in the superclass, including the width and height fields read below; this
 * class adds the component, its constraints and the neighbor links that place follows.
 */
class FormLayoutWidgetGNode extends FormLayoutGraphNode {
    /**
     * The widget laid out by this node, and also the key under which init registers the node in
     * nodesByComponent.
     */
    protected Component component;
    /**
     * Captured once in init and used whenever a side has no attachment or aggressive placement
     * resets a size; setConstraints does not refresh it.
     */
    protected Dimension preferredSize;
    /**
     * Never null once setConstraints has run, because a null argument is replaced by a default
     * FormLayoutConstraints.
     */
    protected FormLayoutConstraints constraints;
    /**
     * True when any of the four sides uses kAttachPosition, which makes place read the four form
     * edges to get the form's size.
     */
    protected boolean havePosition = false;
    
    // These are used for efficiency so that we don't have to look up
    // the node corresponding to a particular component when we need to
    // make calculations.  These also help encode direction information:  a
    // left node is to the left of the current node.
    private FormLayoutGraphNode aboveNode;  // These should be
    /**
     * For form attachments these links hold form edge nodes, and for kAttachOppositeForm the far
     * one, so aboveNode can be formBottom and leftNode can be formRight.
     */
    private FormLayoutGraphNode belowNode;  // filled in when
    private FormLayoutGraphNode leftNode;   // the component is
    private FormLayoutGraphNode rightNode;  // added.

    /**
     * Builds a multi-line dump of this node, then of each neighbor, nesting each neighbor's dump
     * four more spaces in; a missing neighbor prints a fixed line instead, and the recursion
     * follows the neighbor links.
     */
    public String toString(int indent) {
        String m1;

        m1 = spaces(indent) + "FormLayoutGraphNode; component = " + component + ", constraints = " + constraints + "\n";
        // These go through this class's getters, so an edge shown may be derived rather than
        // stored.
        m1 += "width = " + getWidth() + ", height = " + getHeight() + ", top = " + getTop () + ", bottom = " + getBottom() + ", left = " + getLeft() + ", right = " + getRight() + "\n";
         m1 += spaces(indent);
        if (aboveNode == null) {
            m1 += "No above node\n";
        } else {
            m1 += "aboveNode =\n" + aboveNode.toString(indent + 4) + "\n";
        }
        m1 += spaces(indent);
        if (belowNode == null) {
            m1 += "No below node\n";
        } else {
            m1 += "belowNode =\n" + belowNode.toString(indent + 4) + "\n";
        }
        m1 += spaces(indent);
        if (leftNode == null) {
            m1 += "No left node\n";
        } else {
            m1 += "leftNode =\n" + leftNode.toString(indent + 4) + "\n";
        }
        m1 += spaces(indent);
        if (rightNode == null) {
            m1 += "No right node\n";
        } else {
            m1 += "rightNode =\n" + rightNode.toString(indent + 4) + "\n";
        }

        return m1;
    }
    
    /**
     * Is it possible to repeat a graph node?  Yes, if the component was
     * used in another node.  But the repeats should be caught when the
     * constraints are set up.
     *
     * Both of these do reverse lookups
     * from component to graph node and from component to constraints.
     * Graph nodes and constraints are generated on demand.
     */


    public FormLayoutWidgetGNode(FormLayoutManager forl, Component comp, 
                       FormLayoutConstraints c, 
                       Hashtable nodesByConstraints,
                       Hashtable  nodesByComponent) 
        throws FormLayoutNodeRepeatedException { 

        // The public form starts from the manager, while the protected form below starts from an
        // existing node p; both end in the same init.
        super(forl);
        init(comp, c, nodesByConstraints, nodesByComponent);
    }

    // We allow this to crash with a null pointer exception if we're unable
    // to verify that we're ok.

    protected FormLayoutWidgetGNode(FormLayoutGraphNode p, 
                          Component comp, FormLayoutConstraints c, 
                          Hashtable nodesByConstraints,
                          Hashtable  nodesByComponent) 
        throws FormLayoutNodeRepeatedException {

        // getNode passes itself as p when it creates a node for a neighboring component.
        super(p);
        init(comp, c, nodesByConstraints, nodesByComponent);
    }

    /**
     * Returns the stored top when known and otherwise derives it as bottom minus height, so bottom
     * 120 and height 20 give 100. Only the superclass getters are read, so getTop, getBottom and
     * getHeight never call each other's overrides and cannot recurse, and a value two steps away
     * is not derived.
     */
    protected int getTop() { 
        int rv;

        rv = super.getTop();
       if (rv != -1) {
           return rv;
       };
       
       int b;

       b = super.getBottom();
       // Either missing input leaves the top unknown and returns -1.
       if (b == -1) { return -1; };

       int h;

       h = super.getHeight();
       if (h == -1) { return -1; };

       return b - h;
    }

    /**
     * Mirrors getTop: the stored bottom, otherwise top plus height, so top 100 and height 20 give
     * 120.
     */
    protected int getBottom() {
        int rv;

        rv = super.getBottom();
       if (rv != -1) {
           return rv;
       };
       
       int t;

       t = super.getTop();
       if (t == -1) { return -1; };

       int h;

       h = super.getHeight();
       if (h == -1) { return -1; };

       return t + h;
    }

    /**
     * Stored left, otherwise right minus width; here b holds the right edge and h the width, so
     * right 210 and width 60 give 150.
     */
    protected int getLeft() { 
        int rv;

        rv = super.getLeft();
       if (rv != -1) {
           return rv;
       };
       
       int b;

       b = super.getRight();
       if (b == -1) { return -1; };

       int h;

       h = super.getWidth();
       if (h == -1) { return -1; };

       return b - h;
    }

    /**
     * Stored right, otherwise left plus width, so left 150 and width 60 give 210.
     */
    protected int getRight() {
        int rv;

        rv = super.getRight();
       if (rv != -1) {
           return rv;
       };
       
       int l;

       l = super.getLeft();
       if (l == -1) { return -1; };

       int w;

       w = super.getWidth();
       if (w == -1) { return -1; };
       
       return l + w;
    }

    /**
     * Reads the inherited width field first, then falls back to the stored right minus the stored
     * left, so left 150 and right 210 give 60.
     */
    protected int getWidth() { 
       if (width != -1) {
           return width;
       }

       int l;
       
       l = super.getLeft();
       if (l == -1) { return -1; };

       int h;

       h = super.getRight();
       if (h == -1) { return -1; };

       return h - l;
    }

    /**
     * The same scheme vertically: stored height, otherwise stored bottom minus stored top, so top
     * 100 and bottom 120 give 20.
     */
    protected int getHeight() {
        int t;

       if (height != -1) {
           return height;
       }

       t = super.getTop();
       if (t == -1) { return -1; };
       
       int b;

       b = super.getBottom();
       if (b == -1) { return -1; };

       return b - t;
    }

    /**
       Initialization called by the constructor.
       Checks to see if we have already added a graph node for this
       component.  If so, signals an exception.
     */
    
    public void init(Component comp, 
                     FormLayoutConstraints c, 
                     Hashtable nodesByConstraints,
                     Hashtable nodesByComponent) 
        throws FormLayoutNodeRepeatedException {

        // XXX Throwing this exception and crashing is not a good thing
        if (nodesByComponent.containsKey(comp)) {
            // A component may own only one node, and the check runs before anything is stored, so
            // a repeat leaves both tables unchanged. A null component makes Hashtable.containsKey
            // throw NullPointerException here.
            throw new FormLayoutNodeRepeatedException(null);
        }

        component = comp;
        
        if (component != null) {
            preferredSize = component.getPreferredSize();
        }
        
        // Registered before the constraints are resolved, so a component attached back to this
        // one finds this node instead of making another.
        nodesByComponent.put(comp, this);

        // Resolving constraints may create neighbor nodes through getNode, each of which runs init
        // in turn, so one call can register many components.
        setConstraints(c, nodesByConstraints, nodesByComponent);
    }

    // Attachment kinds: 0 none, 1 form edge, 2 opposite form edge,
    // 3 facing edge of another component, 4 same edge of another component,
    // 5 relative position in the form.
    public void setConstraints(FormLayoutConstraints c, 
                               Hashtable nodesByConstraints,
                               Hashtable nodesByComponent) 
        throws FormLayoutNodeRepeatedException {


        // A null argument gets a default FormLayoutConstraints so that the attachment checks below
        // always have an object to read.
        if (c == null) {
            constraints = new FormLayoutConstraints();
        } else {
            constraints = c;
        }

        // Component attachments are resolved first: each side that points at another component
        // gets that component's node, found or created by getNode, whose recursion can build the
        // nodes for a whole chain of attached components.
        if ((constraints.bottomAttachment == kAttachComponent) ||
            (constraints.bottomAttachment == kAttachOppositeComponent)) {
            belowNode = getNode(constraints.bottomComponent, nodesByConstraints,
                                nodesByComponent);
        }

        if ((constraints.topAttachment == kAttachComponent) ||
            (constraints.topAttachment == kAttachOppositeComponent)) {
            aboveNode = getNode(constraints.topComponent, nodesByConstraints,
                                nodesByComponent);
        }

        if ((constraints.leftAttachment == kAttachComponent) ||
            (constraints.leftAttachment == kAttachOppositeComponent)) {
            leftNode = getNode(constraints.leftComponent, nodesByConstraints,
                               nodesByComponent);
        }

        if ((constraints.rightAttachment == kAttachComponent) ||
            (constraints.rightAttachment == kAttachOppositeComponent)) {
            rightNode = getNode(constraints.rightComponent, nodesByConstraints,
                                nodesByComponent);
        }

        // Adjust the match between the graph nodes and the constraints within
        // this constraint element.  That way if the graph nodes change
        // later, things will fit.
        // the actual placement choice is made later.

        if (constraints.bottomAttachment == kAttachForm) {
            // kAttachForm links a side to the form edge on the same side and kAttachOppositeForm
            // to the far edge. A side whose attachment is neither a form kind nor a component kind
            // keeps whatever link it held before.
            belowNode = formBottom;
        }

        if (constraints.bottomAttachment == kAttachOppositeForm) {
            belowNode = formTop;
        }

        if (constraints.topAttachment == kAttachForm) {
            aboveNode = formTop;
        }

        if (constraints.topAttachment == kAttachOppositeForm) {
            aboveNode = formBottom;
        }

        if (constraints.leftAttachment == kAttachForm) {
            leftNode = formLeft;
        }

        if (constraints.leftAttachment == kAttachOppositeForm) {
            leftNode = formRight;
        }

        if (constraints.rightAttachment == kAttachForm) {
            rightNode = formRight;
        }

        if (constraints.rightAttachment == kAttachOppositeForm) {
            rightNode = formLeft;
        }

        // Recomputed on every call, so replacing the constraints with ones that have no position
        // attachment clears it.
        havePosition = (constraints.topAttachment == kAttachPosition ||
                   constraints.bottomAttachment == kAttachPosition ||
                   constraints.leftAttachment == kAttachPosition ||
                   constraints.rightAttachment == kAttachPosition);

        // Placement is attempted last, after every neighbor link and havePosition are set, since
        // placement reads them.
        place(false);
    } 

    /**
       Used to get the graph node corresponding to a component.
       Generates new nodes as necessary.
     */

    private FormLayoutGraphNode getNode(Component component, 
                                        Hashtable nodesByConstraints,
                                        Hashtable nodesByComponent) 
        throws FormLayoutNodeRepeatedException {


        FormLayoutConstraints c;

        // nodesByConstraints is keyed by component and holds constraints. A component without an
        // entry gets a fresh default set that is stored, so later lookups for it share that same
        // object. The parameter component hides the field of the same name, so everything here
        // concerns the neighbor, not this node.
        c = (FormLayoutConstraints) nodesByConstraints.get(component);

        if (c == null) {
            c = new FormLayoutConstraints();
            nodesByConstraints.put(component, c);
        }

        FormLayoutGraphNode rv;

        // A Hashtable holds no null values, so rv is null only when the component has no node yet,
        // and the repeat check in init therefore cannot fire for a node created here.
        rv = (FormLayoutGraphNode) nodesByComponent.get(component);

        if (rv == null) {
            // The new node resolves its own attachments at once, which may create further nodes
            // before this returns.
            rv = new FormLayoutWidgetGNode(this, component,
                                           c, nodesByConstraints,
                                           nodesByComponent);
        }
        
        return rv;
    }

    /**
       Set the height and the width, if it is appropriate.  Set the sides if
       we don't have an explicitly set position, otherwise set them
       later based on the position.
       Then go through each side and try to attach to the form or
       another element.  Only for position, where there are two sides
       involved, set the whole layout and then adjust the extremes
       based on the form.
     */

    public void place(boolean notForce, boolean aggressive) {
        // Fills in this node's edges side by side in the order top, left, bottom, right. Normal
        // mode sets only unknown edges and returns at once when the node is already placed.
        // Aggressive mode revisits every side, resets sizes to the preferred size, and may push
        // neighbor edges or grow the form. notForce lets a side place an unplaced neighbor first,
        // and those nested calls always pass true.
        if ((!aggressive) && (placed())) { return; };

        // With either horizontal side free the width cannot come from two edges, so the preferred
        // width is used; the same holds for the height below.
        if ((constraints.rightAttachment == kAttachNone) ||
              (constraints.leftAttachment == kAttachNone)) {
            setWidth(preferredSize.width);
        };

        if ((constraints.topAttachment == kAttachNone) ||
              (constraints.bottomAttachment == kAttachNone)) {
            setHeight(preferredSize.height);
        };

        int top = -1; int height = -1; 
        int left = -1; int width = -1;
        boolean dimensionsValid = false;

        // The form's size is needed only for position attachments or aggressive mode. For example,
        // form edges at top 0 and bottom 400 give height 400, and dimensionsValid needs both width
        // and height known.
        if (havePosition || aggressive) {
            top = formTop.getTop();
            
            int bottom;
        
            bottom = formBottom.getBottom();
            
            left = formLeft.getLeft();
            
            int right;

            right = formRight.getRight();

            if ((top != -1) &&
                (bottom != -1)) {
                height = bottom - top;
            };

            if ((left != -1) &&
                (right != -1)) {
                width = right - left;
            };

            dimensionsValid = ((height != -1) && (width != -1));
        }

        // A top that getTop can already derive, for example from bottom and height, is not
        // recomputed unless aggressive.
        if (aggressive || (getTop() == -1)) {
            switch (constraints.topAttachment) {
            case kAttachForm:
                // The offset is used directly as the top coordinate.
                setTop(constraints.topOffset);
                break;

            case kAttachOppositeForm:
                // Here aboveNode is formBottom, so the top sits topOffset above the form bottom:
                // form bottom 300 and offset 20 give top 280. Aggressive mode only resets the
                // height.
                if (aboveNode != null) {
                    if (aggressive) {
                        setHeight(preferredSize.height);
                    } else {
                        int g;

                        g = aboveNode.getBottom();
                            
                        if (g != -1) {
                            setTop(g - constraints.topOffset);
                        }
                    }
                }
                break;
                                                        
            case kAttachComponent:
                if (aboveNode != null) {
                    int gb;

                    gb = aboveNode.getBottom();
                        
                    // If the upper neighbor has no bottom yet and recursion is allowed, it is
                    // placed first and read again.
                    if ((gb == -1) && notForce) {
                        aboveNode.place(true, aggressive);
                        gb = aboveNode.getBottom();
                    }

                    // Aggressive mode keeps the preferred height and moves the upper neighbor's
                    // bottom to this top minus the offset, pulling the neighbor toward this node
                    // rather than the reverse.
                    if (aggressive) {
                        setHeight(preferredSize.height);

                        if ((getTop() != -1)) {
                            aboveNode.setBottom(getTop() - 
                                                constraints.topOffset);
                        }
                    } else {
                        // Without a neighbor bottom the top stays unknown for a later pass.
                        if (gb == -1) {
                            break;
                        }
                        
                        // For example, a neighbor bottom of 50 and an offset of 5 give top 55.
                        setTop(gb + constraints.topOffset);
                    }
                }

                break;
                        
            case kAttachOppositeComponent:
                if ((aboveNode != null)) {
                    int g;

                    // Aligns the two top edges: neighbor top 40 and offset 8 give 48.
                    g = aboveNode.getTop();
                        
                    if ((g == -1) && notForce) {
                        aboveNode.place(true, aggressive);
                        g = aboveNode.getTop();
                    }

                    if (g != -1) {
                        setTop(g + constraints.topOffset);
                    }
                }
                break;
                        
            case kAttachPosition:
                if ((formTop != null) && 
                    (formBottom != null)) {
                    
                    int h;

                    // Falls back to the preferred height, and to top 0, when the form size or top
                    // is unknown, so this side is set even without dimensionsValid, unlike the
                    // left side below.
                    if (height == -1) {
                        h = preferredSize.height;
                    } else {
                        h = height;
                    }

                    if (top == -1) {
                        top = 0;
                    }
                    
                    // Multiplying before dividing keeps integer precision. Form top 0, height 400,
                    // a topPosition of a quarter of fractionBase and offset 10 give top 110.
                    setTop(top +
                           h * constraints.topPosition /
                           fractionBase + 
                           constraints.topOffset);
                    if (aggressive) {
                        setHeight(preferredSize.height);

                        // move the bottom if needed.
                        if (getBottom() != -1) {
                            int tmpHeight;

                            // A zero bottomPosition would divide by zero, so the needed form
                            // height is taken as 0 and the form does not grow.
                            if (constraints.bottomPosition == 0) {
                                tmpHeight = 0;
                            } else {
                                // Works out the form height at which the bottom fraction lands on
                                // this bottom: bottom 150, offset 0 and a bottomPosition of half
                                // of fractionBase need 300.
                                tmpHeight = (getBottom() - constraints.bottomOffset) * fractionBase / 
                                    constraints.bottomPosition;
                            }

                            // If we have special bottom justification, and
                            // this element is below the bottom of the form,
                            // move the bottom of the form.
                            if (tmpHeight > (formBottom.getBottom())) {
                                // The form only grows here, never shrinks, and the local height is
                                // kept in step.
                                formBottom.setBottom(tmpHeight);
                                height = tmpHeight - formTop.getTop();
                            }
                        }
                    }
                }                
                break;
            };
        }

        // The left side repeats the top logic horizontally; a left derivable from right and width
        // is kept unless aggressive.
        if (aggressive || (getLeft() == -1)) {
            switch (constraints.leftAttachment) {
            case kAttachForm:
                // The offset is used directly as the left coordinate.
                setLeft(constraints.leftOffset);
                break;

            case kAttachOppositeForm:
                // Here leftNode is formRight, so form right 500 and offset 30 give left 470.
                if (leftNode != null) {
                    if (aggressive) {
                        setWidth(preferredSize.width);
                    } else {
                        int g;

                        g = leftNode.getRight();
                            
                        if (g != -1) {
                            setLeft(g - constraints.leftOffset);
                        }
                    }
                }
                break;
                                                        
            case kAttachComponent:
                if (leftNode != null) {
                    int gr;

                    gr = leftNode.getRight();
                        
                    // An unplaced left neighbor is placed first when recursion is allowed.
                    if ((gr == -1) && notForce) {
                        leftNode.place(true, aggressive);
                        gr = leftNode.getRight();
                    }

                    // Aggressive mode keeps the preferred width and moves the left neighbor's
                    // right to this left minus the offset.
                    if (aggressive) {
                        setWidth(preferredSize.width);

                        if ((getLeft() != -1)) {
                            leftNode.setRight(getLeft() - 
                                              constraints.leftOffset);
                        }
                    } else {
                        if (gr == -1) {
                            break;
                        }

                        // For example, a neighbor right of 120 and an offset of 10 give left 130.
                        setLeft(gr + constraints.leftOffset);
                    }
                }

                break;
                        
            case kAttachOppositeComponent:
                if ((leftNode != null)) {
                    int g;

                    // Aligns the left edges: the neighbor's left plus the offset.
                    g = leftNode.getLeft();
                        
                    if ((g == -1) && notForce) {
                        leftNode.place(true, aggressive);
                        g = leftNode.getLeft();
                    }

                    if (g != -1) {
                        setLeft(g + constraints.leftOffset);
                    }
                }
                break;
                        
            case kAttachPosition:
                if ((formRight != null) && 
                    (formLeft != null)) {
                    // Unlike the top side, this needs both form dimensions known; otherwise the
                    // left stays unset here.
                    if (dimensionsValid) {
                        int w;

                        if (width == -1) {
                            w = preferredSize.width;
                        } else {
                            w = width;
                        }

                        if (left == -1) {
                            left = 0;
                        }

                        // Form left 0, width 600, a leftPosition of a third of fractionBase and
                        // offset 0 give left 200.
                        setLeft(left + w * constraints.leftPosition / fractionBase + constraints.leftOffset);
                    }
                    if (aggressive) {
                        setWidth(preferredSize.width);

                        // move the right if needed.
                        if (getRight() != -1) {
                            int tmpWidth;

                            if (constraints.rightPosition == 0) {
                                tmpWidth = 0;
                            } else {
                                tmpWidth = (getRight() - constraints.rightOffset) * fractionBase / 
                                    constraints.rightPosition;
                            }

                            // The needed width is shifted by this node's own left when known, so a
                            // needed 300 with left 40 becomes 340; the vertical case does not add
                            // the top.
                            if (getLeft() != -1) {
                                tmpWidth += getLeft();
                            }

                            // If we have special right justification, and
                            // this element is right of the right of the form,
                            // move the right of the form.
                            if (tmpWidth > (formRight.getRight())) {
                                // The form widens only when the result passes its current right,
                                // and the local width is kept in step.
                                formRight.setRight(tmpWidth);
                                width = tmpWidth - formLeft.getLeft();
                            }
                        }
                    }
                }                
                break;
            };
        }

        // For the bottom, kAttachOppositeForm takes the offset directly and kAttachForm reads
        // formBottom through belowNode, the reverse of the top side.
        if (aggressive || (getBottom() == -1)) {
            switch (constraints.bottomAttachment) {
            case kAttachOppositeForm:
                // Here belowNode is formTop, and the offset is used directly as the bottom
                // coordinate.
                setBottom(constraints.bottomOffset);
                break;

            case kAttachForm:
                // belowNode is formBottom, so form bottom 300 and offset 20 give bottom 280;
                // aggressive mode only resets the height.
                if (belowNode != null) {
                    if (aggressive) {
                        setHeight(preferredSize.height);
                    } else {
                        int g;

                        g = belowNode.getBottom();
                            
                        if (g != -1) {
                            setBottom(g - constraints.bottomOffset);
                        }
                    }
                }
                break;
                                                        
            case kAttachComponent:
                if (belowNode != null) {
                    int gt;

                    gt = belowNode.getTop();
                        
                    // The lower neighbor is placed first when its top is unknown and recursion is
                    // allowed.
                    if ((gt == -1) && notForce) {
                        belowNode.place(true, aggressive);
                        gt = belowNode.getTop();
                    }

                    // Aggressive mode keeps the preferred height and moves the lower neighbor's
                    // top using this bottom and the offset.
                    if (aggressive) {
                        setHeight(preferredSize.height);

                        if ((getBottom() != -1)) {
                            belowNode.setTop(getBottom() - 
                                             constraints.bottomOffset);
                        }
                    } else {
                        if (gt == -1) {
                            break;
                        }

                        // For example, a neighbor top of 200 and an offset of 10 give bottom 190.
                        setBottom(gt - constraints.bottomOffset);
                    }
                }

                break;
                        
            case kAttachOppositeComponent:
                if ((belowNode != null)) {
                    int g;

                    // Aligns the bottoms: neighbor bottom 200 and offset 10 give 190.
                    g = belowNode.getBottom();
                        
                    if ((g == -1) && notForce) {
                        belowNode.place(true, aggressive);
                        g = belowNode.getBottom();
                    }

                    if (g != -1) {
                        setBottom(g - constraints.bottomOffset);
                    }
                }
                break;
                        
            case kAttachPosition:
                if ((formTop != null) && 
                    (formBottom != null)) {
                    // Aggressive mode repeats the same form-growth check as the top side.
                    if (aggressive) {
                        setHeight(preferredSize.height);

                        // move the bottom if needed.
                        if (getBottom() != -1) {
                            int tmpHeight;

                            if (constraints.bottomPosition == 0) {
                                tmpHeight = 0;
                            } else {
                                tmpHeight = (getBottom() - constraints.bottomOffset) * fractionBase / 
                                    constraints.bottomPosition;
                            }

                            // If we have special bottom justification, and
                            // this element is below the bottom of the form,
                            // move the bottom of the form.
                            if (tmpHeight > (formBottom.getBottom())) {
                                formBottom.setBottom(tmpHeight);
                                height = tmpHeight - formTop.getTop();
                            }
                        }
                    } else {
                        if (dimensionsValid) {
                            // In normal mode, form top 0, height 400, a bottomPosition of three
                            // quarters of fractionBase and offset 0 give bottom 300.
                            setBottom(top + 
                                      height * constraints.bottomPosition / 
                                      fractionBase + 
                                      constraints.bottomOffset);
                        }
                    }
                }                
                break;
            };
        }

        // The right side mirrors the bottom: kAttachOppositeForm uses the offset directly, and
        // kAttachForm reads formRight through rightNode.
        if (aggressive || (getRight() == -1)) {
            switch (constraints.rightAttachment) {
            case kAttachOppositeForm:
                // Here rightNode is formLeft, and the offset is taken as the right coordinate.
                setRight(constraints.rightOffset);
                break;

            case kAttachForm:
                // rightNode is formRight, so form right 500 and offset 30 give right 470.
                if (rightNode != null) {
                    if (aggressive) {
                        setWidth(preferredSize.width);
                    } else {
                        int g;

                        g = rightNode.getRight();
                            
                        if (g != -1) {
                            setRight(g - constraints.rightOffset);
                        }
                    }
                }
                break;
                                                        
            case kAttachComponent:
                if (rightNode != null) {
                    int gl;

                    gl = rightNode.getLeft();
                        
                    // The right neighbor is placed first when its left is unknown and recursion is
                    // allowed.
                    if ((gl == -1) && notForce) {
                        rightNode.place(true, aggressive);
                        gl = rightNode.getLeft();
                    }

                    if (aggressive) {
                        setWidth(preferredSize.width);

                        if ((getRight() != -1)) {
                            rightNode.setLeft(getRight() - 
                                              constraints.rightOffset);
                        }

                    } else {
                        if (gl == -1) {
                            break;
                        }

                        // For example, a neighbor left of 300 and an offset of 10 give right 290.
                        setRight(gl - constraints.rightOffset);
                    }
                }

                break;
                        
            case kAttachOppositeComponent:
                if ((rightNode != null)) {
                    int g;

                    // Aligns the right edges: the neighbor's right minus the offset.
                    g = rightNode.getRight();
                        
                    if ((g == -1) && notForce) {
                        rightNode.place(true, aggressive);
                        g = rightNode.getRight();
                    }

                    if (g != -1) {
                        setRight(g - constraints.rightOffset);
                    }
                }
                break;
                        
            case kAttachPosition:
                if ((formRight != null) && 
                    (formLeft != null)) {
                    // The same width-growth check as the left side, including the shift by this
                    // node's left.
                    if (aggressive) {
                        setWidth(preferredSize.width);

                        // move the right if needed.
                        if (getRight() != -1) {
                            int tmpWidth;

                            if (constraints.rightPosition == 0) {
                                tmpWidth = 0;
                            } else {
                                tmpWidth = (getRight() - constraints.rightOffset) * fractionBase / 
                                    constraints.rightPosition;
                            }

                            if (getLeft() != -1) {
                                tmpWidth += getLeft();
                            }

                            // If we have special right justification, and
                            // this element is right of the right of the form,
                            // move the right edge of the form.
                            if (tmpWidth > (formRight.getRight())) {
                                formRight.setRight(tmpWidth);
                                width = tmpWidth - formLeft.getLeft();
                            }
                        }
                    } else {
                        if (dimensionsValid) {
                            // Left 0, width 600, a rightPosition of two thirds of fractionBase and
                            // offset 0 give right 400.
                            setRight(left + 
                                     width * constraints.rightPosition / 
                                     fractionBase + 
                                     constraints.rightOffset);
                        }
                    }
                }                
                break;
            };
        }
    }

    /**
     * Derived values count too, so a stored top and bottom supply the height that this check
     * needs.
     */
    public boolean placed() {
        if ((getLeft() == -1) || 
            (getTop() == -1) || 
            (getWidth() == -1) || 
            (getHeight() == -1)) {
            return false;
        }

        return true;
    }

    /**
       This is the second pass where we actually position the widgets.
       We're offset by xMin and yMin from the left and top edges of
       the parent.
     */

    public void placeComponent(int xMin, int yMin) {
        // Reads through the deriving getters, so edges known only from an opposite edge and a size
        // are applied as well.
        int top = getTop();
        int left = getLeft();
        int width = getWidth();
        int height = getHeight();

        // Sanity checks
        if ((top == -1) || 
            (left == -1) ||
            (width == -1) ||
            (height == -1)) {
            // The problem is only reported; the component is still placed with the fallback values
            // below.
            System.err.println("Problem placing " + component);
        };

        // Missing edges fall back to 0 and missing sizes to the preferred size.
        if (top == -1) { top = 0; };
        if (left == -1) { left = 0; };
        if (width == -1) { width = preferredSize.width; };
        if (height == -1) { height = preferredSize.height; };

        // Coordinates are shifted by the parent offsets, so left 10 with xMin 5 puts the component
        // at x 15.
        component.setBounds(left + xMin, 
                            top + yMin, 
                            width, 
                            height);
    }
}
