/*
 * Turns a MathML string into a tree of layout nodes and lays that tree out. parseMathML removes
 * comments, parses the markup into MathTreeNode elements and lets MathMLContentBuilder rewrite
 * that tree. It then walks the tree through convertElement, which picks a node class for each tag,
 * fills its properties and recurses into the children through appendChildren. Most properties are
 * resolved in one order: the element's own attribute, then the value in the node's layout info,
 * then, for some, a MathMLSettings default. Each parse makes a new converter, which holds the
 * settings, an id generator and a flag for the first math element, while the static helpers build
 * small operator and text nodes and apply CSS-like style strings.
 */
package syvobex.common;

import syvobex.convert.MathStyleSheet;
import syvobex.convert.MathTreeNode;
import syvobex.common.layout.IdGenerator;
import syvobex.common.mathml2.MathMLContentBuilder;
import syvobex.common.layout.Annotation;
import syvobex.common.layout.Attributes;
import syvobex.common.layout.DisplayElement;
import syvobex.common.layout.Enclosure;
import syvobex.common.layout.Fence;
import syvobex.common.layout.Fraction2;
import syvobex.common.layout.Fraction3;
import syvobex.common.layout.Fraction4;
import syvobex.common.layout.Identifier;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.MalignmarkElement;
import syvobex.common.layout.MaligngroupElement;
import syvobex.common.layout.MathAttributes;
import syvobex.common.layout.MerrorElement;
import syvobex.common.layout.nodes.MglyphElement;
import syvobex.common.layout.MlabeledtrElement;
import syvobex.common.layout.MnElement;
import syvobex.common.layout.MphantomElement;
import syvobex.common.layout.MsCarriesElement;
import syvobex.common.layout.MsCarryElement;
import syvobex.common.layout.MsElement;
import syvobex.common.layout.MsgroupElement;
import syvobex.common.layout.MslineElement;
import syvobex.common.layout.MsqrtElement;
import syvobex.common.layout.MsrowElement;
import syvobex.common.layout.nodes.MtdElement;
import syvobex.common.layout.MtextElement;
import syvobex.common.layout.MtrElement;
import syvobex.common.layout.MunderoverElement;
import syvobex.common.layout.Marker;
import syvobex.common.layout.Node;
import syvobex.common.layout.NoneElement;
import syvobex.common.layout.Operator;
import syvobex.common.layout.Operator2;
import syvobex.common.layout.Scripts;
import syvobex.common.layout.Scripts2;
import syvobex.common.layout.Semantics;
import syvobex.common.layout.Separator;
import syvobex.common.layout.Spacing;
import syvobex.common.model.layout.SpaceElement;
import syvobex.common.layout.SubSup;
import syvobex.common.layout.Subscript;
import syvobex.common.layout.nodes.Switch;
import syvobex.common.layout.Table;
import syvobex.common.layout.Table2;
import syvobex.common.layout.TableCell;
import syvobex.common.layout.nodes.TextContainer;
import syvobex.common.layout.Token;
import syvobex.common.mathml.LengthParser;

/**
 * <p>A class to convert MathML data to the syvoBex layout model.</p>
 */
public final class MathMLNames {

  /**
   * Becomes false once the first math or mathml element has been converted. Every later one,
   * including a math element nested inside the first, is then converted as an mrow, so one
   * converter turns only the first such element into an Annotation.
   */
  private boolean firstMath = true;

  /**
   * Source of every default used when neither the element nor the layout info gives a value. It is
   * read throughout convertElement and the builder helpers, and parseMathML also hands it to
   * MathMLContentBuilder.
   */
  private MathMLSettings settings;
  /**
   * Supplies labels in applyIdAndHref for nodes that have no id attribute. Each parse creates a
   * new converter and therefore a new generator.
   */
  private IdGenerator idGenerator;

  /**
   * Private, so converters are created only inside parseMathML, one per call, and neither
   * firstMath nor the id sequence carries over from one parse to the next.
   */
  private MathMLNames( MathMLSettings settings ) {
    this.settings = settings;
    idGenerator = new IdGenerator();
  }

  /**
   * Converts one parsed element and, through appendChildren, its whole subtree, returning the new
   * node or null. Null comes back for an unknown tag and for text that is empty or whose parent is
   * not a TextContainer. Callers drop null results, so such pieces leave no trace in the tree.
   * Every node constructor receives parent, but the node is attached to the parent by the caller,
   * not here.
   */
  private LayoutNode convertElement( MathTreeNode element, LayoutNode parent ) {
    LayoutNode newNode = null;
    // A null tag marks a text node; any other value is the element name.
    String tag = element.getText();

    if( tag == null ) {

      // treat text
      String str = MathStyleSheet.normalizeEntities( MathStyleSheet.trimWhitespace( element.toString() ), ",&nbsp;," );
      // Text that is empty after trimming and removal of the listed pieces produces no node. An empty
      // string is turned into null so the next test needs only one check.
      if( str == null || str.length() == 0 )
        str = null;
      // Text becomes a Table leaf only when the parent is a TextContainer. Text found directly
      // inside any other kind of node is dropped here even when it is not empty.
      if( str != null && parent instanceof TextContainer ) {
        Table textNode = new Table( parent );
        newNode = textNode;
        textNode.setLabel2( str );
      }

    } else {
      // Names are matched in lower case with any namespace prefix removed, so 'm:MFRAC' and
      // 'mfrac' take the same branch. Only the part after the first colon is kept.
      tag = tag.toLowerCase();
      if( tag.indexOf( ":" ) >= 0 )
        tag = tag.substring( tag.indexOf( ":" ) + 1, tag.length() );
      // The first math element becomes the Annotation root. Any later one, for example a math
      // element nested inside the first, is renamed to mrow so it becomes a plain row and not a
      // second root.
      if( tag.equals( "math" ) || tag.equals( "mathml" ) ) {
        if( firstMath ) {
          firstMath = false;
        } else {
          tag = "mrow";
        }
      }
      // A row carries no attributes of its own beyond the shared container ones applied in
      // applyContainerAttributes.
      if( tag.equals( "mrow" ) ) {

        newNode = new Table2( parent );
        applyContainerAttributes( element, (Table2) newNode );

      } else if( tag.equals( "math" ) || tag.equals( "mathml" ) ) {

        // The root gets a fresh attribute set from buildLayoutAttributes, built on the new node's
        // current layout info and then overwritten by this element's attributes.
        newNode = new Annotation( parent );
        newNode.setLayoutInfo( buildLayoutAttributes( element, newNode ) );
        MathAttributes layoutAttributes = newNode.getLayoutInfo();
        // display and mode both write displaystyle, and mode is applied second. With
        // display='block' and mode='inline' the result is therefore 'false'. Any value other than
        // 'inline', including an unknown word, gives 'true'.
        if( element.getAttribute( "display" ).length() > 0 )
          layoutAttributes.setDisplaystyle( element.getAttribute( "display" ).equals( "inline" ) ? "false" : "true" );

        // mode denotes inline or display mode
        if( element.getAttribute( "mode" ).length() > 0 )
          layoutAttributes.setDisplaystyle( element.getAttribute( "mode" ).equals( "inline" ) ? "false" : "true" );

        // maxwidth is stored through setEncoding and overflow through setDefinitionUrl, each only
        // when the attribute is non-empty.
        if( element.getAttribute( "maxwidth" ).length() > 0 ) {
          ((Annotation) newNode).setEncoding( element.getAttribute( "maxwidth" ) );
        }
        if( element.getAttribute( "overflow" ).length() > 0 ) {
          ((Annotation) newNode).setDefinitionUrl( element.getAttribute( "overflow" ) );
        }
        applyContainerAttributes( element, (Table2) newNode );
      } else if( tag.equals( "mstyle" ) ) {

        // Unlike the math root, mstyle builds its attribute set from the parent's layout info, so
        // it starts from what the enclosing node holds and lets the attributes on mstyle override
        // it. With a null parent it starts from an empty MathAttributes.
        newNode = new Semantics( parent );
        newNode.setLayoutInfo( buildLayoutAttributes( element, parent ) );
        applyContainerAttributes( element, (Semantics) newNode );

      } else if( tag.equals( "mglyph" ) ) {

        // Each of the five glyph attributes is copied only when non-empty. There is no fallback to
        // the layout info or to settings.
        newNode = new MglyphElement( parent );
        if( element.getAttribute( "src" ).length() > 0 )
          ((MglyphElement) newNode).setSrc( element.getAttribute( "src" ) );
        if( element.getAttribute( "width" ).length() > 0 )
          ((MglyphElement) newNode).setWidth( element.getAttribute( "width" ) );
        if( element.getAttribute( "height" ).length() > 0 )
          ((MglyphElement) newNode).setHeight( element.getAttribute( "height" ) );
        if( element.getAttribute( "valign" ).length() > 0 )
          ((MglyphElement) newNode).setValign( element.getAttribute( "valign" ) );
        if( element.getAttribute( "alt" ).length() > 0 )
          ((MglyphElement) newNode).setAlt( element.getAttribute( "alt" ) );

      } else if( tag.equals( "mi" ) ) {

        // mi, mn and mtext get no element-specific properties in their branches; their common
        // attributes are applied after the branch and their text arrives as children.
        newNode = new Identifier( parent );

      } else if( tag.equals( "mn" ) ) {

        newNode = new MnElement( parent );

      } else if( tag.equals( "mo" ) ) {

        // Each operator property takes the element's attribute when it is non-empty, otherwise the
        // value in the operator's layout info, and otherwise stays unset. For example,
        // form='prefix' on the element wins over any form held in the layout info.
        newNode = new Operator2( parent );
        MathAttributes layoutAttributes = ((Operator2) newNode).getLayoutInfo();
        if( element.getAttribute( "form" ).length() > 0 ) {
          String str = element.getAttribute( "form" );
          ((Operator2) newNode).setForm( str );
        } else {
          if( layoutAttributes.getForm() != null ) {
            String str = layoutAttributes.getForm();
            ((Operator2) newNode).setForm( str );
          }
        }
        if( element.getAttribute( "fence" ).length() > 0 ) {
          String str = element.getAttribute( "fence" );
          ((Operator2) newNode).setFence( str );
        } else {
          if( layoutAttributes.getFence() != null ) {
            String str = layoutAttributes.getFence();
            ((Operator2) newNode).setFence( str );
          }
        }
        if( element.getAttribute( "separator" ).length() > 0 ) {
          String str = element.getAttribute( "separator" );
          ((Operator2) newNode).setSeparator( str );
        } else {
          if( layoutAttributes.getSeparator() != null ) {
            String str = layoutAttributes.getSeparator();
            ((Operator2) newNode).setSeparator( str );
          }
        }
        if( element.getAttribute( "lspace" ).length() > 0 ) {
          String str = element.getAttribute( "lspace" );
          ((Operator2) newNode).setLspace( str );
        } else {
          if( layoutAttributes.getLspace() != null ) {
            String str = layoutAttributes.getLspace();
            ((Operator2) newNode).setLspace( str );
          }
        }
        if( element.getAttribute( "rspace" ).length() > 0 ) {
          String str = element.getAttribute( "rspace" );
          ((Operator2) newNode).setRspace( str );
        } else {
          if( layoutAttributes.getRspace() != null ) {
            String str = layoutAttributes.getRspace();
            ((Operator2) newNode).setRspace( str );
          }
        }
        // The accent value is passed to setIndentshiftlast. applyTokenAttributes runs afterwards
        // and calls setIndentshiftlast again whenever an indentshiftlast value exists on the
        // element or in the layout info, replacing the value taken from accent.
        if( element.getAttribute( "accent" ).length() > 0 ) {
          String str = element.getAttribute( "accent" );
          ((Operator2) newNode).setIndentshiftlast( str );
        } else {
          if( layoutAttributes.getAccent() != null ) {
            String str = layoutAttributes.getAccent();
            ((Operator2) newNode).setIndentshiftlast( str );
          }
        }
        if( element.getAttribute( "stretchy" ).length() > 0 ) {
          String str = element.getAttribute( "stretchy" );
          ((Operator2) newNode).setStretchy( str );
        } else {
          if( layoutAttributes.getStretchy() != null ) {
            String str = layoutAttributes.getStretchy();
            ((Operator2) newNode).setStretchy( str );
          }
        }
        if( element.getAttribute( "symmetric" ).length() > 0 ) {
          String str = element.getAttribute( "symmetric" );
          ((Operator2) newNode).setSymmetric( str );
        } else {
          if( layoutAttributes.getSymmetric() != null ) {
            String str = layoutAttributes.getSymmetric();
            ((Operator2) newNode).setSymmetric( str );
          }
        }
        if( element.getAttribute( "maxsize" ).length() > 0 ) {
          String str = element.getAttribute( "maxsize" );
          ((Operator2) newNode).setMaxsize( str );
        } else {
          if( layoutAttributes.getMaxsize() != null ) {
            String str = layoutAttributes.getMaxsize();
            ((Operator2) newNode).setMaxsize( str );
          }
        }
        if( element.getAttribute( "minsize" ).length() > 0 ) {
          String str = element.getAttribute( "minsize" );
          ((Operator2) newNode).setMinsize( str );
        } else {
          if( layoutAttributes.getMinsize() != null ) {
            String str = layoutAttributes.getMinsize();
            ((Operator2) newNode).setMinsize( str );
          }
        }
        if( element.getAttribute( "largeop" ).length() > 0 ) {
          String str = element.getAttribute( "largeop" );
          ((Operator2) newNode).setLargeop( str );
        } else {
          if( layoutAttributes.getLargeop() != null ) {
            String str = layoutAttributes.getLargeop();
            ((Operator2) newNode).setLargeop( str );
          }
        }
        if( element.getAttribute( "movablelimits" ).length() > 0 ) {
          String str = element.getAttribute( "movablelimits" );
          ((Operator2) newNode).setMovableLimits( str );
        } else {
          if( layoutAttributes.getMovablelimits() != null ) {
            String str = layoutAttributes.getMovablelimits();
            ((Operator2) newNode).setMovableLimits( str );
          }
        }
        // largeOpMultiplier is always set, from the element's attribute or from settings when that
        // attribute is absent or empty.
        String largeOpMultiplier = element.getAttribute( "largeOpMultiplier" ).length() > 0 ? element.getAttribute( "largeOpMultiplier" ) : settings.getLargeOpMultiplier();
        ((Operator2) newNode).setLargeOpMultiplier( largeOpMultiplier );
        // linebreakmultchar is stored as the operator's content after passing through
        // cleanEntities. When neither source has a value, the content is left as the constructor
        // set it.
        if( element.getAttribute( "linebreakmultchar" ).length() > 0 ) {
          String s = element.getAttribute( "linebreakmultchar" );
          ((Operator2) newNode).setContent( MathStyleSheet.cleanEntities( s ) );
        } else {
          if( layoutAttributes.getLinebreakmultchar() != null ) {
            String str = layoutAttributes.getLinebreakmultchar();
            ((Operator2) newNode).setContent( MathStyleSheet.cleanEntities( str ) );
          }
        }
        // The line-break and indent properties are applied last, through the Operator view of the
        // node.
        applyTokenAttributes( element, (Operator) newNode );
      } else if( tag.equals( "mtext" ) ) {

        newNode = new MtextElement( parent );

      } else if( tag.equals( "mspace" ) ) {

        // width, height, depth and linebreak follow the element-then-layout-info order.
        // applyTokenAttributes then also runs on this node and calls setLinebreak a second time
        // with the same precedence.
        newNode = new SpaceElement( parent );
        MathAttributes layoutAttributes = ((SpaceElement) newNode).getLayoutInfo();
        if( element.getAttribute( "width" ).length() > 0 ) {
          String str = element.getAttribute( "width" );
          ((SpaceElement) newNode).setWidth( str );
        } else {
          if( layoutAttributes.getWidth() != null ) {
            String str = layoutAttributes.getWidth();
            ((SpaceElement) newNode).setWidth( str );
          }
        }
        if( element.getAttribute( "height" ).length() > 0 ) {
          String str = element.getAttribute( "height" );
          ((SpaceElement) newNode).setHeight( str );
        } else {
          if( layoutAttributes.getHeight() != null ) {
            String str = layoutAttributes.getHeight();
            ((SpaceElement) newNode).setHeight( str );
          }
        }
        if( element.getAttribute( "depth" ).length() > 0 ) {
          String str = element.getAttribute( "depth" );
          ((SpaceElement) newNode).setDepth( str );
        } else {
          if( layoutAttributes.getDepth() != null ) {
            String str = layoutAttributes.getDepth();
            ((SpaceElement) newNode).setDepth( str );
          }
        }
        if( element.getAttribute( "linebreak" ).length() > 0 ) {
          String str = element.getAttribute( "linebreak" );
          ((SpaceElement) newNode).setLinebreak( str );
        } else {
          if( layoutAttributes.getLinebreak() != null ) {
            String str = layoutAttributes.getLinebreak();
            ((SpaceElement) newNode).setLinebreak( str );
          }
        }
        applyTokenAttributes( element, (Operator) newNode );
      } else if( tag.equals( "ms" ) ) {

        // Each quote is taken from the element, then from the layout info. Whichever source
        // supplied it, the chosen string is then passed through cleanEntities, so attribute and
        // inherited quotes are treated the same way.
        newNode = new MsElement( parent );
        MathAttributes layoutAttributes = ((MsElement) newNode).getLayoutInfo();
        if( element.getAttribute( "lquote" ).length() > 0 ) {
          String str = element.getAttribute( "lquote" );
          ((MsElement) newNode).setLquote( str );
        } else {
          if( layoutAttributes.getLquote() != null ) {
            String str = layoutAttributes.getLquote();
            ((MsElement) newNode).setLquote( str );
          }
        }
        if( ((MsElement) newNode).getLquote() != null )
          ((MsElement) newNode).setLquote( MathStyleSheet.cleanEntities( ((MsElement) newNode).getLquote() ) );
        if( element.getAttribute( "rquote" ).length() > 0 ) {
          String str = element.getAttribute( "rquote" );
          ((MsElement) newNode).setRquote( str );
        } else {
          if( layoutAttributes.getRquote() != null ) {
            String str = layoutAttributes.getRquote();
            ((MsElement) newNode).setRquote( str );
          }
        }
        if( ((MsElement) newNode).getRquote() != null )
          ((MsElement) newNode).setRquote( MathStyleSheet.cleanEntities( ((MsElement) newNode).getRquote() ) );

      } else if( tag.equals( "mfrac" ) ) {

        // Line thickness comes from the element, then the layout info, then settings, so every
        // fraction has a thickness value after this block.
        newNode = new Fraction3( parent );
        MathAttributes layoutAttributes = ((Fraction3) newNode).getLayoutInfo();
        if( element.getAttribute( "linethickness" ).length() > 0 ) {
          String str = element.getAttribute( "linethickness" );
          ((Fraction3) newNode).setThickness( str );
        } else {
          if( layoutAttributes.getLinethickness() != null ) {
            String str = layoutAttributes.getLinethickness();
            ((Fraction3) newNode).setThickness( str );
          }
        }
        if( ((Fraction3) newNode).getThickness() == null )
          ((Fraction3) newNode).setThickness( settings.getLinethickness() );
        // The space attribute, or the settings fraction space, is always stored, through
        // setFrameType.
        String fractionSpace = element.getAttribute( "space" ).length() > 0 ? element.getAttribute( "space" ) : settings.getFractionSpace();
        ((Fraction3) newNode).setFrameType( fractionSpace );
        // bevelled is parsed by NumberCheck.parseBoolean with false as its fallback argument. With
        // no value from either source, the node's bevelled setting is left untouched.
        if( element.getAttribute( "bevelled" ).length() > 0 ) {
          String str = element.getAttribute( "bevelled" );
          ((Fraction3) newNode).setBevelled( NumberCheck.parseBoolean( str, false ) );
        } else {
          if( layoutAttributes.getBevelled() != null ) {
            String str = layoutAttributes.getBevelled();
            ((Fraction3) newNode).setBevelled( NumberCheck.parseBoolean( str, false ) );
          }
        }
        if( element.getAttribute( "numalign" ).length() > 0 ) {
          String str = element.getAttribute( "numalign" );
          ((Fraction3) newNode).setNumAlign( str );
        } else {
          if( layoutAttributes.getNumalign() != null ) {
            String str = layoutAttributes.getNumalign();
            ((Fraction3) newNode).setNumAlign( str );
          }
        }
        if( element.getAttribute( "denomalign" ).length() > 0 ) {
          String str = element.getAttribute( "denomalign" );
          ((Fraction3) newNode).setDenomAlign( str );
        } else {
          if( layoutAttributes.getDenomalign() != null ) {
            String str = layoutAttributes.getDenomalign();
            ((Fraction3) newNode).setDenomAlign( str );
          }
        }
      } else if( tag.equals( "msqrt" ) ) {

        // closed and closedlength use the element attribute when present and settings otherwise,
        // so both are always set. closed goes through NumberCheck.parseBoolean only when the
        // attribute was given.
        newNode = new MsqrtElement( parent );
        applyContainerAttributes( element, (Table2) newNode );
        String s = element.getAttribute( "closed" ).length() > 0 ? element.getAttribute( "closed" ) : null;
        ((MsqrtElement) newNode).setClosed( s != null ? NumberCheck.parseBoolean( s, false ) : settings.isSqrtClosed() );
        String closedLength = element.getAttribute( "closedlength" ).length() > 0 ? element.getAttribute( "closedlength" ) : settings.getSqrtClosedLength();
        ((MsqrtElement) newNode).setClosedLength( closedLength );

        // A non-empty thickness attribute is taken only when LengthParser.isPercent accepts it. A
        // rejected value is dropped without consulting the layout info, so the settings default
        // below then fills the gap if the thickness is still null. Without the attribute, the
        // layout info thickness is copied even when it is null.
        if( element.getAttribute( "thickness" ).length() > 0 ) {
          if( LengthParser.isPercent( element.getAttribute( "thickness" ) ) ) {
            String str = element.getAttribute( "thickness" );
            ((MsqrtElement) newNode).setThickness( str );
          }
        } else {
          String str = ((MsqrtElement) newNode).getLayoutInfo().getThickness();
          ((MsqrtElement) newNode).setThickness( str );
        }
        // With neither an attribute nor an inherited thickness, the settings value is used, as for
        // mroot, so the radical sign always has a thickness.
        if( ((MsqrtElement) newNode).getThickness() == null )
          ((MsqrtElement) newNode).setThickness( settings.getSqrtThickness() );
      } else if( tag.equals( "mroot" ) ) {

        // closed and closedlength are handled as for msqrt. Thickness differs: with no attribute
        // it uses the settings value directly and ignores the layout info, and a value that
        // isPercent rejects leaves the thickness as the constructor set it, with no settings
        // fallback afterwards.
        newNode = new Scripts2( parent );
        String s = element.getAttribute( "closed" ).length() > 0 ? element.getAttribute( "closed" ) : null;
        ((Scripts2) newNode).setClosed( s != null ? NumberCheck.parseBoolean( s, false ) : settings.isSqrtClosed() );
        s = element.getAttribute( "closedlength" ).length() > 0 ? element.getAttribute( "closedlength" ) : settings.getSqrtClosedLength();
        ((Scripts2) newNode).setClosedLength( s );

        if( element.getAttribute( "thickness" ).length() > 0 ) {
          if( LengthParser.isPercent( element.getAttribute( "thickness" ) ) ) {
            String str = element.getAttribute( "thickness" );
            ((Scripts2) newNode).setThickness( str );
          }
        } else {
          String str = settings.getSqrtThickness();
          ((Scripts2) newNode).setThickness( str );
        }
      } else if( tag.equals( "merror" ) ) {

        // The error colour is written as mathcolor before the common attribute pass. A mathcolor
        // or color attribute on the element, applied later in applyIdAndHref, therefore replaces
        // it.
        newNode = new MerrorElement( parent );
        newNode.setAttribute( "mathcolor", settings.getErrorColor() );
        applyContainerAttributes( element, (Table2) newNode );

      } else if( tag.equals( "mpadded" ) ) {

        // The five padding dimensions are copied as strings from the element or the layout info,
        // with no parsing here and no settings fallback.
        newNode = new TableCell( parent );
        MathAttributes layoutAttributes = ((TableCell) newNode).getLayoutInfo();
        if( element.getAttribute( "width" ).length() > 0 ) {
          String str = element.getAttribute( "width" );
          ((TableCell) newNode).setWidth( str );
        } else {
          if( layoutAttributes.getWidth() != null ) {
            String str = layoutAttributes.getWidth();
            ((TableCell) newNode).setWidth( str );
          }
        }
        if( element.getAttribute( "lspace" ).length() > 0 ) {
          String str = element.getAttribute( "lspace" );
          ((TableCell) newNode).setLspace( str );
        } else {
          if( layoutAttributes.getLspace() != null ) {
            String str = layoutAttributes.getLspace();
            ((TableCell) newNode).setLspace( str );
          }
        }
        if( element.getAttribute( "height" ).length() > 0 ) {
          String str = element.getAttribute( "height" );
          ((TableCell) newNode).setHeight( str );
        } else {
          if( layoutAttributes.getHeight() != null ) {
            String str = layoutAttributes.getHeight();
            ((TableCell) newNode).setHeight( str );
          }
        }
        if( element.getAttribute( "depth" ).length() > 0 ) {
          String str = element.getAttribute( "depth" );
          ((TableCell) newNode).setDepth( str );
        } else {
          if( layoutAttributes.getDepth() != null ) {
            String str = layoutAttributes.getDepth();
            ((TableCell) newNode).setDepth( str );
          }
        }
        if( element.getAttribute( "voffset" ).length() > 0 ) {
          String str = element.getAttribute( "voffset" );
          ((TableCell) newNode).setVoffset( str );
        } else {
          if( layoutAttributes.getVoffset() != null ) {
            String str = layoutAttributes.getVoffset();
            ((TableCell) newNode).setVoffset( str );
          }
        }
        applyContainerAttributes( element, (Table2) newNode );

      } else if( tag.equals( "mphantom" ) ) {

        newNode = new MphantomElement( parent );
        applyContainerAttributes( element, (Table2) newNode );

      } else if( tag.equals( "mfenced" ) ) {

        // open, close and separators each go element, then layout info, then cleanEntities on
        // whichever value was chosen. Values from the layout info may already have passed through
        // cleanEntities in buildLayoutAttributes, so they can pass through it twice.
        newNode = new Fence( parent );
        MathAttributes layoutAttributes = ((Fence) newNode).getLayoutInfo();
        if( element.getAttribute( "open" ).length() > 0 ) {
          String str = element.getAttribute( "open" );
          ((Fence) newNode).setPrefix( str );
        } else {
          if( layoutAttributes.getOpen() != null ) {
            String str = layoutAttributes.getOpen();
            ((Fence) newNode).setPrefix( str );
          }
        }
        if( ((Fence) newNode).getPrefix() != null )
          ((Fence) newNode).setPrefix( MathStyleSheet.cleanEntities( ((Fence) newNode).getPrefix() ) );
        if( element.getAttribute( "close" ).length() > 0 ) {
          String str = element.getAttribute( "close" );
          ((Fence) newNode).setSuffix( str );
        } else {
          if( layoutAttributes.getClose() != null ) {
            String str = layoutAttributes.getClose();
            ((Fence) newNode).setSuffix( str );
          }
        }
        if( ((Fence) newNode).getSuffix() != null )
          ((Fence) newNode).setSuffix( MathStyleSheet.cleanEntities( ((Fence) newNode).getSuffix() ) );
        if( element.getAttribute( "separators" ).length() > 0 ) {
          String str = element.getAttribute( "separators" );
          ((Fence) newNode).setSeparators( str );
        } else {
          if( layoutAttributes.getSeparators() != null ) {
            String str = layoutAttributes.getSeparators();
            ((Fence) newNode).setSeparators( str );
          }
        }
        if( ((Fence) newNode).getSeparators() != null )
          ((Fence) newNode).setSeparators( MathStyleSheet.cleanEntities( ((Fence) newNode).getSeparators() ) );
        applyContainerAttributes( element, (Table2) newNode );

      } else if( tag.equals( "menclose" ) ) {

        // All three enclosure properties end with a settings fallback, so notation, thickness and
        // radius are never left null after this block. notation goes to setName, thickness to
        // setValue and radius to setType. The element attribute read for thickness is
        // linethickness, while the layout info field read is enclosethickness.
        newNode = new Marker( parent );
        MathAttributes layoutAttributes = ((Marker) newNode).getLayoutInfo();
        if( element.getAttribute( "notation" ).length() > 0 ) {
          String str = element.getAttribute( "notation" );
          ((Marker) newNode).setName( str );
        } else {
          if( layoutAttributes.getNotation() != null ) {
            String str = layoutAttributes.getNotation();
            ((Marker) newNode).setName( str );
          }
        }
        if( ((Marker) newNode).getName() == null )
          ((Marker) newNode).setName( settings.getNotation() );
        if( element.getAttribute( "linethickness" ).length() > 0 ) {
          String str = element.getAttribute( "linethickness" );
          ((Marker) newNode).setValue( str );
        } else {
          if( layoutAttributes.getEnclosethickness() != null ) {
            String str = layoutAttributes.getEnclosethickness();
            ((Marker) newNode).setValue( str );
          }
        }
        if( ((Marker) newNode).getValue() == null )
          ((Marker) newNode).setValue( settings.getEnclosethickness() );
        if( element.getAttribute( "radius" ).length() > 0 ) {
          String str = element.getAttribute( "radius" );
          ((Marker) newNode).setType( str );
        } else {
          if( layoutAttributes.getRadius() != null ) {
            String str = layoutAttributes.getRadius();
            ((Marker) newNode).setType( str );
          }
        }
        if( ((Marker) newNode).getType() == null )
          ((Marker) newNode).setType( settings.getEncloseradius() );
        applyContainerAttributes( element, (Table2) newNode );

      } else if( tag.equals( "msub" ) ) {

        // The subscript shift is optional, while the subscript position always comes from
        // settings. The msup branch below follows the same pattern for the superscript.
        newNode = new Fraction2( parent );
        MathAttributes layoutAttributes = ((Fraction2) newNode).getLayoutInfo();
        if( element.getAttribute( "subscriptshift" ).length() > 0 ) {
          String s = element.getAttribute( "subscriptshift" );
          ((Fraction2) newNode).setSubscriptshift( s );
        } else {
          if( layoutAttributes.getSubscriptshift() != null ) {
            String str = layoutAttributes.getSubscriptshift();
            ((Fraction2) newNode).setSubscriptshift( str );
          }
        }
        ((Fraction2) newNode).setSubscriptPosition( settings.getSubscriptPostion() );

      } else if( tag.equals( "msup" ) ) {

        newNode = new Subscript( parent );
        MathAttributes layoutAttributes = ((Subscript) newNode).getLayoutInfo();
        if( element.getAttribute( "superscriptshift" ).length() > 0 ) {
          String s = element.getAttribute( "superscriptshift" );
          ((Subscript) newNode).setSuperscriptshift( s );
        } else {
          if( layoutAttributes.getSuperscriptshift() != null ) {
            String str = layoutAttributes.getSuperscriptshift();
            ((Subscript) newNode).setSuperscriptshift( str );
          }
        }
        ((Subscript) newNode).setSuperscriptPosition( settings.getSuperscriptPostion() );
      } else if( tag.equals( "msubsup" ) ) {

        // The two shifts are resolved independently, each element-then-layout-info, and both
        // positions come from settings. An msubsup with only subscriptshift='2px' therefore gets
        // that subscript shift and keeps whatever superscript shift the node already had.
        newNode = new SubSup( parent );
        MathAttributes layoutAttributes = ((SubSup) newNode).getLayoutInfo();
        if( element.getAttribute( "subscriptshift" ).length() > 0 ) {
          String str = element.getAttribute( "subscriptshift" );
          ((SubSup) newNode).setSubscriptshift( str );
        } else {
          if( layoutAttributes.getSubscriptshift() != null ) {
            String str = layoutAttributes.getSubscriptshift();
            ((SubSup) newNode).setSubscriptshift( str );
          }
        }
        if( element.getAttribute( "superscriptshift" ).length() > 0 ) {
          String str = element.getAttribute( "superscriptshift" );
          ((SubSup) newNode).setSuperscriptshift( str );
        } else {
          if( layoutAttributes.getSuperscriptshift() != null ) {
            String str = layoutAttributes.getSuperscriptshift();
            ((SubSup) newNode).setSuperscriptshift( str );
          }
        }
        ((SubSup) newNode).setSuperscriptPosition( settings.getSuperscriptPostion() );
        ((SubSup) newNode).setSubscriptPosition( settings.getSubscriptPostion() );

      } else if( tag.equals( "munder" ) ) {

        // accentunder and align follow the element-then-layout-info order; underspace is always
        // set, from the element or from settings.
        newNode = new DisplayElement( parent );
        MathAttributes layoutAttributes = ((DisplayElement) newNode).getLayoutInfo();
        if( element.getAttribute( "accentunder" ).length() > 0 ) {
          String str = element.getAttribute( "accentunder" );
          ((DisplayElement) newNode).setAccentunder( str );
        } else {
          if( layoutAttributes.getAccentunder() != null ) {
            String str = layoutAttributes.getAccentunder();
            ((DisplayElement) newNode).setAccentunder( str );
          }
        }
        if( element.getAttribute( "align" ).length() > 0 ) {
          String str = element.getAttribute( "align" );
          ((DisplayElement) newNode).setAlign( str );
        } else {
          if( layoutAttributes.getAlign() != null ) {
            String str = layoutAttributes.getAlign();
            ((DisplayElement) newNode).setAlign( str );
          }
        }
        String underspace = element.getAttribute( "underspace" ).length() > 0 ? element.getAttribute( "underspace" ) : settings.getUnderSpace();
        ((DisplayElement) newNode).setUnderspace( underspace );

      } else if( tag.equals( "mover" ) ) {

        // Here accent goes to setDisplayStyle, align to setNumeratorAlign and overspace to
        // setDenominatorAlign. Of the three, only overspace is always set, from the element or
        // from settings.
        newNode = new Fraction4( parent );
        MathAttributes layoutAttributes = ((Fraction4) newNode).getLayoutInfo();
        if( element.getAttribute( "accent" ).length() > 0 ) {
          String str = element.getAttribute( "accent" );
          ((Fraction4) newNode).setDisplayStyle( str );
        } else {
          if( layoutAttributes.getAccent() != null ) {
            String str = layoutAttributes.getAccent();
            ((Fraction4) newNode).setDisplayStyle( str );
          }
        }
        if( element.getAttribute( "align" ).length() > 0 ) {
          String str = element.getAttribute( "align" );
          ((Fraction4) newNode).setNumeratorAlign( str );
        } else {
          if( layoutAttributes.getAlign() != null ) {
            String str = layoutAttributes.getAlign();
            ((Fraction4) newNode).setNumeratorAlign( str );
          }
        }
        String overspace = element.getAttribute( "overspace" ).length() > 0 ? element.getAttribute( "overspace" ) : settings.getOverSpace();
        ((Fraction4) newNode).setDenominatorAlign( overspace );

      } else if( tag.equals( "munderover" ) ) {

        // Combines the munder and mover rules: accent, accentunder and align are optional, while
        // overspace and underspace always receive a value from the element or from settings.
        newNode = new MunderoverElement( parent );
        MathAttributes layoutAttributes = ((MunderoverElement) newNode).getLayoutInfo();
        if( element.getAttribute( "accent" ).length() > 0 ) {
          String str = element.getAttribute( "accent" );
          ((MunderoverElement) newNode).setAccent( str );
        } else {
          if( layoutAttributes.getAccent() != null ) {
            String str = layoutAttributes.getAccent();
            ((MunderoverElement) newNode).setAccent( str );
          }
        }
        if( element.getAttribute( "accentunder" ).length() > 0 ) {
          String str = element.getAttribute( "accentunder" );
          ((MunderoverElement) newNode).setAccentunder( str );
        } else {
          if( layoutAttributes.getAccentunder() != null ) {
            String str = layoutAttributes.getAccentunder();
            ((MunderoverElement) newNode).setAccentunder( str );
          }
        }
        if( element.getAttribute( "align" ).length() > 0 ) {
          String str = element.getAttribute( "align" );
          ((MunderoverElement) newNode).setAlign( str );
        } else {
          if( layoutAttributes.getAlign() != null ) {
            String str = layoutAttributes.getAlign();
            ((MunderoverElement) newNode).setAlign( str );
          }
        }
        String overspace = element.getAttribute( "overspace" ).length() > 0 ? element.getAttribute( "overspace" ) : settings.getOverSpace();
        ((MunderoverElement) newNode).setOverspace( overspace );
        String underspace = element.getAttribute( "underspace" ).length() > 0 ? element.getAttribute( "underspace" ) : settings.getUnderSpace();
        ((MunderoverElement) newNode).setUnderspace( underspace );

      } else if( tag.equals( "mmultiscripts" ) ) {

        // Both shifts are optional and both positions come from settings. The prescript boundary
        // is not an attribute; it is a separate mprescripts child, converted to a Separator below.
        newNode = new Scripts( parent );
        MathAttributes layoutAttributes = ((Scripts) newNode).getLayoutInfo();
        if( element.getAttribute( "subscriptshift" ).length() > 0 ) {
          String s = element.getAttribute( "subscriptshift" );
          ((Scripts) newNode).setSubscriptShift( s );
        } else {
          if( layoutAttributes.getSubscriptshift() != null ) {
            String str = layoutAttributes.getSubscriptshift();
            ((Scripts) newNode).setSubscriptShift( str );
          }
        }
        if( element.getAttribute( "superscriptshift" ).length() > 0 ) {
          String s = element.getAttribute( "superscriptshift" );
          ((Scripts) newNode).setSuperscriptShift( s );
        } else {
          if( layoutAttributes.getSuperscriptshift() != null ) {
            String str = layoutAttributes.getSuperscriptshift();
            ((Scripts) newNode).setSuperscriptShift( str );
          }
        }
        ((Scripts) newNode).setSubscriptPosition( settings.getSubscriptPostion() );
        ((Scripts) newNode).setSuperscriptPosition( settings.getSuperscriptPostion() );

      } else if( tag.equals( "mprescripts" ) ) {

        // mprescripts becomes a Separator with no properties of its own; only its place among the
        // parent's children is kept.
        newNode = new Separator( parent );

      } else if( tag.equals( "mtable" ) ) {

        // Table properties fall into three groups. Some have a fixed default: align 'axis',
        // rowalign 'baseline', columnwidth 'auto', equalrows and equalcolumns 'false'. Some fall
        // back to settings: spacings, lines, line thicknesses, frame, framespacing, side and
        // minlabelspacing. The rest stay unset when absent: columnalign, groupalign,
        // alignmentscope, width, height and the three colours.
        newNode = new Token( parent );
        MathAttributes layoutAttributes = ((Token) newNode).getLayoutInfo();
        if( element.getAttribute( "align" ).length() > 0 ) {
          String str = element.getAttribute( "align" );
          ((Token) newNode).setAlign( str );
        } else {
          if( layoutAttributes.getAlign() != null ) {
            String str = layoutAttributes.getAlign();
            ((Token) newNode).setAlign( str );
          }
        }
        if( ((Token) newNode).getAlign() == null )
          ((Token) newNode).setAlign( "axis" );
        if( element.getAttribute( "rowalign" ).length() > 0 ) {
          String str = element.getAttribute( "rowalign" );
          ((Token) newNode).setRowalign( str );
        } else {
          if( layoutAttributes.getRowalign() != null ) {
            String str = layoutAttributes.getRowalign();
            ((Token) newNode).setRowalign( str );
          }
        }
        if( ((Token) newNode).getRowalign() == null )
          ((Token) newNode).setRowalign( "baseline" );
        if( element.getAttribute( "columnalign" ).length() > 0 ) {
          String str = element.getAttribute( "columnalign" );
          ((Token) newNode).setColumnalign( str );
        } else {
          if( layoutAttributes.getColumnalign() != null ) {
            String str = layoutAttributes.getColumnalign();
            ((Token) newNode).setColumnalign( str );
          }
        }
        if( element.getAttribute( "groupalign" ).length() > 0 ) {
          String str = element.getAttribute( "groupalign" );
          ((Token) newNode).setGroupalign( str );
        } else {
          if( layoutAttributes.getGroupalign() != null ) {
            String str = layoutAttributes.getGroupalign();
            ((Token) newNode).setGroupalign( str );
          }
        }
        if( element.getAttribute( "alignmentscope" ).length() > 0 ) {
          String str = element.getAttribute( "alignmentscope" );
          ((Token) newNode).setAlignmentscope( str );
        } else {
          if( layoutAttributes.getAlignmentscope() != null ) {
            String str = layoutAttributes.getAlignmentscope();
            ((Token) newNode).setAlignmentscope( str );
          }
        }
        // columnwidth ignores the layout info and uses the element value or 'auto'. width and
        // height are read from the element only.
        String columnwidth = element.getAttribute( "columnwidth" ).length() > 0 ? element.getAttribute( "columnwidth" ) : "auto";
        ((Token) newNode).setColumnwidth( columnwidth );
        if( element.getAttribute( "width" ).length() > 0 ) {
          String str = element.getAttribute( "width" );
          ((Token) newNode).setWidth( str );
        }
        if( element.getAttribute( "height" ).length() > 0 ) {
          String str = element.getAttribute( "height" );
          ((Token) newNode).setHeight( str );
        }
        if( element.getAttribute( "rowspacing" ).length() > 0 ) {
          String str = element.getAttribute( "rowspacing" );
          ((Token) newNode).setRowspacing( str );
        } else {
          if( layoutAttributes.getRowspacing() != null ) {
            String str = layoutAttributes.getRowspacing();
            ((Token) newNode).setRowspacing( str );
          }
        }
        if( ((Token) newNode).getRowspacing() == null )
          ((Token) newNode).setRowspacing( settings.getRowspacing() );
        if( element.getAttribute( "columnspacing" ).length() > 0 ) {
          String str = element.getAttribute( "columnspacing" );
          ((Token) newNode).setColumnspacing( str );
        } else {
          if( layoutAttributes.getColumnspacing() != null ) {
            String str = layoutAttributes.getColumnspacing();
            ((Token) newNode).setColumnspacing( str );
          }
        }
        if( ((Token) newNode).getColumnspacing() == null )
          ((Token) newNode).setColumnspacing( settings.getColumnspacing() );
        if( element.getAttribute( "rowlines" ).length() > 0 ) {
          String str = element.getAttribute( "rowlines" );
          ((Token) newNode).setRowlines( str );
        } else {
          if( layoutAttributes.getRowlines() != null ) {
            String str = layoutAttributes.getRowlines();
            ((Token) newNode).setRowlines( str );
          }
        }
        if( ((Token) newNode).getRowlines() == null )
          ((Token) newNode).setRowlines( settings.getRowlines() );
        // Line and frame colours are taken from the element only, while each matching thickness
        // always gets a value from the element or from settings.
        if( element.getAttribute( "rowlinescolor" ).length() > 0 )
          ((Token) newNode).setRowlinescolor( element.getAttribute( "rowlinescolor" ) );
        String rowlinethickness = element.getAttribute( "rowlinethickness" ).length() > 0 ? element.getAttribute( "rowlinethickness" ) : settings.getRowlinesthickness();
        ((Token) newNode).setRowlinethickness( rowlinethickness );
        if( element.getAttribute( "columnlines" ).length() > 0 ) {
          String str = element.getAttribute( "columnlines" );
          ((Token) newNode).setColumnlines( str );
        } else {
          if( layoutAttributes.getColumnlines() != null ) {
            String str = layoutAttributes.getColumnlines();
            ((Token) newNode).setColumnlines( str );
          }
        }
        if( ((Token) newNode).getColumnlines() == null )
          ((Token) newNode).setColumnlines( settings.getColumnlines() );
        if( element.getAttribute( "columnlinescolor" ).length() > 0 )
          ((Token) newNode).setColumnlinescolor( element.getAttribute( "columnlinescolor" ) );
        String columnlinethickness = element.getAttribute( "columnlinethickness" ).length() > 0 ? element.getAttribute( "columnlinethickness" ) : settings.getColumnlinesthickness();
        ((Token) newNode).setColumnlinethickness( columnlinethickness );
        if( element.getAttribute( "frame" ).length() > 0 ) {
          String str = element.getAttribute( "frame" );
          ((Token) newNode).setFrame( str );
        } else {
          if( layoutAttributes.getFrame() != null ) {
            String str = layoutAttributes.getFrame();
            ((Token) newNode).setFrame( str );
          }
        }
        if( ((Token) newNode).getFrame() == null )
          ((Token) newNode).setFrame( settings.getFrame() );
        if( element.getAttribute( "framecolor" ).length() > 0 )
          ((Token) newNode).setFramecolor( element.getAttribute( "framecolor" ) );
        String framelinethickness = element.getAttribute( "framelinethickness" ).length() > 0 ? element.getAttribute( "framelinethickness" ) : settings.getFramelinesthickness();
        ((Token) newNode).setFramelinethickness( framelinethickness );
        if( element.getAttribute( "framespacing" ).length() > 0 ) {
          String str = element.getAttribute( "framespacing" );
          ((Token) newNode).setFramespacing( str );
        } else {
          if( layoutAttributes.getFramespacing() != null ) {
            String str = layoutAttributes.getFramespacing();
            ((Token) newNode).setFramespacing( str );
          }
        }
        if( ((Token) newNode).getFramespacing() == null )
          ((Token) newNode).setFramespacing( settings.getFramespacing() );
        if( element.getAttribute( "equalrows" ).length() > 0 ) {
          String str = element.getAttribute( "equalrows" );
          ((Token) newNode).setEqualrows( str );
        } else {
          if( layoutAttributes.getEqualrows() != null ) {
            String str = layoutAttributes.getEqualrows();
            ((Token) newNode).setEqualrows( str );
          }
        }
        if( ((Token) newNode).getEqualrows() == null )
          ((Token) newNode).setEqualrows( "false" );
        if( element.getAttribute( "equalcolumns" ).length() > 0 ) {
          String str = element.getAttribute( "equalcolumns" );
          ((Token) newNode).setEqualcolumns( str );
        } else {
          if( layoutAttributes.getEqualcolumns() != null ) {
            String str = layoutAttributes.getEqualcolumns();
            ((Token) newNode).setEqualcolumns( str );
          }
        }
        if( ((Token) newNode).getEqualcolumns() == null )
          ((Token) newNode).setEqualcolumns( "false" );
        if( element.getAttribute( "side" ).length() > 0 ) {
          String str = element.getAttribute( "side" );
          ((Token) newNode).setSide( str );
        } else {
          if( layoutAttributes.getSide() != null ) {
            String str = layoutAttributes.getSide();
            ((Token) newNode).setSide( str );
          }
        }
        if( ((Token) newNode).getSide() == null )
          ((Token) newNode).setSide( settings.getSide() );
        if( element.getAttribute( "minlabelspacing" ).length() > 0 ) {
          String str = element.getAttribute( "minlabelspacing" );
          ((Token) newNode).setMinlabelspacing( str );
        } else {
          if( layoutAttributes.getMinlabelspacing() != null ) {
            String str = layoutAttributes.getMinlabelspacing();
            ((Token) newNode).setMinlabelspacing( str );
          }
        }
        // minlabelspacing follows the full three-step order, while labelspacing, set right after,
        // always comes from settings and has no element override.
        if( ((Token) newNode).getMinlabelspacing() == null )
          ((Token) newNode).setMinlabelspacing( settings.getMinlabelspacing() );
        ((Token) newNode).setLabelspacing( settings.getLabelspacing() );

      } else if( tag.equals( "mlabeledtr" ) ) {

        // Labeled rows take the same three row attributes as mtr. The label is treated here like
        // any other child and gets no special handling.
        newNode = new MlabeledtrElement( parent );
        applyTableRowAttributes( (MtrElement) newNode, element );

      } else if( tag.equals( "mtr" ) ) {

        newNode = new MtrElement( parent );
        applyTableRowAttributes( (MtrElement) newNode, element );

      } else if( tag.equals( "mtd" ) ) {

        // rowalign, columnalign, rowspan and columnspan come from the element only, and rowspan
        // and columnspan stay strings. groupalign falls back to the layout info.
        // applyContainerAttributes then reads rowalign again and sets the same vertical alignment
        // a second time.
        newNode = new MtdElement( parent );
        MathAttributes layoutAttributes = ((MtdElement) newNode).getLayoutInfo();
        if( element.getAttribute( "rowalign" ).length() > 0 )
          ((MtdElement) newNode).setVerticalAlign( element.getAttribute( "rowalign" ) );
        if( element.getAttribute( "columnalign" ).length() > 0 )
          ((MtdElement) newNode).setColumnalign( element.getAttribute( "columnalign" ) );
        if( element.getAttribute( "rowspan" ).length() > 0 )
          ((MtdElement) newNode).setRowspan( element.getAttribute( "rowspan" ) );
        if( element.getAttribute( "columnspan" ).length() > 0 )
          ((MtdElement) newNode).setColumnspan( element.getAttribute( "columnspan" ) );
        if( element.getAttribute( "groupalign" ).length() > 0 ) {
          String str = element.getAttribute( "groupalign" );
          ((MtdElement) newNode).setGroupalign( str );
        } else {
          if( layoutAttributes.getGroupalign() != null ) {
            String str = layoutAttributes.getGroupalign();
            ((MtdElement) newNode).setGroupalign( str );
          }
        }
        applyContainerAttributes( element, (Table2) newNode );
      } else if( tag.equals( "maligngroup" ) ) {

        // groupalign here, and edge for malignmark below, follow element-then-layout-info with no
        // settings default.
        newNode = new MaligngroupElement( parent );
        MathAttributes layoutAttributes = ((MaligngroupElement) newNode).getLayoutInfo();
        if( element.getAttribute( "groupalign" ).length() > 0 ) {
          String str = element.getAttribute( "groupalign" );
          ((MaligngroupElement) newNode).setGroupalign( str );
        } else {
          if( layoutAttributes.getGroupalign() != null ) {
            String str = layoutAttributes.getGroupalign();
            ((MaligngroupElement) newNode).setGroupalign( str );
          }
        }

      } else if( tag.equals( "malignmark" ) ) {

        newNode = new MalignmarkElement( parent );
        MathAttributes layoutAttributes = ((MalignmarkElement) newNode).getLayoutInfo();
        if( element.getAttribute( "edge" ).length() > 0 ) {
          String str = element.getAttribute( "edge" );
          ((MalignmarkElement) newNode).setEdge( str );
        } else {
          if( layoutAttributes.getEdge() != null ) {
            String str = layoutAttributes.getEdge();
            ((MalignmarkElement) newNode).setEdge( str );
          }
        }

      } else if( tag.equals( "mstack" ) ) {

        // charalign and charspacing go through all three steps. rowspacing is
        // element-then-settings and skips the layout info. align and stackalign stay unset when
        // neither the element nor the layout info gives them.
        newNode = new Attributes( parent );
        MathAttributes layoutAttributes = ((Attributes) newNode).getLayoutInfo();
        if( element.getAttribute( "align" ).length() > 0 ) {
          String str = element.getAttribute( "align" );
          ((Attributes) newNode).setAlign( str );
        } else {
          if( layoutAttributes.getAlign() != null ) {
            String str = layoutAttributes.getAlign();
            ((Attributes) newNode).setAlign( str );
          }
        }
        if( element.getAttribute( "stackalign" ).length() > 0 ) {
          String str = element.getAttribute( "stackalign" );
          ((Attributes) newNode).setStackalign( str );
        } else {
          if( layoutAttributes.getStackalign() != null ) {
            String str = layoutAttributes.getStackalign();
            ((Attributes) newNode).setStackalign( str );
          }
        }
        if( element.getAttribute( "charalign" ).length() > 0 ) {
          String str = element.getAttribute( "charalign" );
          ((Attributes) newNode).setCharalign( str );
        } else {
          if( layoutAttributes.getCharalign() != null ) {
            String str = layoutAttributes.getCharalign();
            ((Attributes) newNode).setCharalign( str );
          }
        }
        if( ((Attributes) newNode).getCharalign() == null )
          ((Attributes) newNode).setCharalign( settings.getCharalign() );
        if( element.getAttribute( "charspacing" ).length() > 0 ) {
          String str = element.getAttribute( "charspacing" );
          ((Attributes) newNode).setCharspacing( str );
        } else {
          if( layoutAttributes.getCharspacing() != null ) {
            String str = layoutAttributes.getCharspacing();
            ((Attributes) newNode).setCharspacing( str );
          }
        }
        if( ((Attributes) newNode).getCharspacing() == null )
          ((Attributes) newNode).setCharspacing( settings.getCharspacing() );
        if( element.getAttribute( "rowspacing" ).length() > 0 )
          ((Attributes) newNode).setRowspacing( element.getAttribute( "rowspacing" ) );
        if( ((Attributes) newNode).getRowspacing() == null )
          ((Attributes) newNode).setRowspacing( settings.getMrowspacing() );
      } else if( tag.equals( "mlongdiv" ) ) {

        // Uses the same rules as mstack, plus longdivstyle, which is stored through setFenceType
        // from the element or the layout info.
        newNode = new Enclosure( parent );
        MathAttributes layoutAttributes = ((Enclosure) newNode).getLayoutInfo();
        if( element.getAttribute( "align" ).length() > 0 ) {
          String str = element.getAttribute( "align" );
          ((Enclosure) newNode).setAlign( str );
        } else {
          if( layoutAttributes.getAlign() != null ) {
            String str = layoutAttributes.getAlign();
            ((Enclosure) newNode).setAlign( str );
          }
        }
        if( element.getAttribute( "stackalign" ).length() > 0 ) {
          String str = element.getAttribute( "stackalign" );
          ((Enclosure) newNode).setStackalign( str );
        } else {
          if( layoutAttributes.getStackalign() != null ) {
            String str = layoutAttributes.getStackalign();
            ((Enclosure) newNode).setStackalign( str );
          }
        }
        if( element.getAttribute( "charalign" ).length() > 0 ) {
          String str = element.getAttribute( "charalign" );
          ((Enclosure) newNode).setCharalign( str );
        } else {
          if( layoutAttributes.getCharalign() != null ) {
            String str = layoutAttributes.getCharalign();
            ((Enclosure) newNode).setCharalign( str );
          }
        }
        if( ((Enclosure) newNode).getCharalign() == null )
          ((Enclosure) newNode).setCharalign( settings.getCharalign() );
        if( element.getAttribute( "charspacing" ).length() > 0 ) {
          String str = element.getAttribute( "charspacing" );
          ((Enclosure) newNode).setCharspacing( str );
        } else {
          if( layoutAttributes.getCharspacing() != null ) {
            String str = layoutAttributes.getCharspacing();
            ((Enclosure) newNode).setCharspacing( str );
          }
        }
        if( ((Enclosure) newNode).getCharspacing() == null )
          ((Enclosure) newNode).setCharspacing( settings.getCharspacing() );
        if( element.getAttribute( "rowspacing" ).length() > 0 )
          ((Enclosure) newNode).setRowspacing( element.getAttribute( "rowspacing" ) );
        if( ((Enclosure) newNode).getRowspacing() == null )
          ((Enclosure) newNode).setRowspacing( settings.getMrowspacing() );
        if( element.getAttribute( "longdivstyle" ).length() > 0 ) {
          String str = element.getAttribute( "longdivstyle" );
          ((Enclosure) newNode).setFenceType( str );
        } else {
          if( layoutAttributes.getLongdivstyle() != null ) {
            String str = layoutAttributes.getLongdivstyle();
            ((Enclosure) newNode).setFenceType( str );
          }
        }

      } else if( tag.equals( "msgroup" ) ) {

        // position and shift pass through LengthParser.roundedLength, with 0.0 as the second
        // argument, before being stored. Absent attributes leave the node's values untouched.
        newNode = new MsgroupElement( parent );
        if( element.getAttribute( "position" ).length() > 0 )
          ((MsgroupElement) newNode).setPosition( LengthParser.roundedLength( element.getAttribute( "position" ), 0.0 ) );
        if( element.getAttribute( "shift" ).length() > 0 )
          ((MsgroupElement) newNode).setShift( LengthParser.roundedLength( element.getAttribute( "shift" ), 0.0 ) );

      } else if( tag.equals( "msrow" ) ) {

        newNode = new MsrowElement( parent );
        // Only position is read, rounded the same way as for msgroup; shift is not read for msrow.
        if( element.getAttribute( "position" ).length() > 0 ) {
          ((MsrowElement) newNode).setPosition( LengthParser.roundedLength( element.getAttribute( "position" ), 0.0 ) );
        }
      } else if( tag.equals( "mscarries" ) ) {

        // Carries are built by a helper that also applies settings defaults. Unlike mscarry, no
        // container attributes are applied to them.
        newNode = buildCarriesElement( element, parent );

      } else if( tag.equals( "mscarry" ) ) {

        // Each of the three carry attributes comes from the element only, with no layout info or
        // settings fallback in this branch.
        newNode = new MsCarryElement( parent );
        if( element.getAttribute( "location" ).length() > 0 ) {
          ((MsCarryElement) newNode).setLocation( element.getAttribute( "location" ) );
        }
        if( element.getAttribute( "crossout" ).length() > 0 ) {
          ((MsCarryElement) newNode).setCrossout( element.getAttribute( "crossout" ) );
        }
        if( element.getAttribute( "carrythickness" ).length() > 0 ) {
          ((MsCarryElement) newNode).setCarrythickness( element.getAttribute( "carrythickness" ) );
        }
        applyContainerAttributes( element, (Table2) newNode );

      } else if( tag.equals( "msline" ) ) {

        newNode = buildMslineElement( element, parent );

      } else if( tag.equals( "none" ) ) {

        newNode = new NoneElement( parent );

      } else if( tag.equals( "maction" ) ) {

        // actiontype and selection are stored as given. Every child is still converted by
        // appendChildren, so nothing is left out of the tree here.
        newNode = new Switch( parent );
        if( element.getAttribute( "actiontype" ).length() > 0 )
          ((Switch) newNode).setActiontype( element.getAttribute( "actiontype" ) );
        if( element.getAttribute( "selection" ).length() > 0 )
          ((Switch) newNode).setSelection( element.getAttribute( "selection" ) );

      } else {
        // unknown tags are ignored
        return null;
      }
    }

    // Reached with null only from the text branch; every element branch either builds a node or
    // has already returned.
    if( newNode == null )
      return null;

    // parse ID and link attributes
    applyIdAndHref( element, newNode );
    // The common attributes are applied in a fixed order that decides which source wins for
    // mathvariant and mathsize. fontfamily and fontsize come first, then the style string, then
    // the mathvariant and mathsize attributes, and each later write follows the earlier one.
    applyFontAttributes( element, newNode );

    // The style attribute is passed even when it is empty; applyStyleString returns early only for
    // a null string.
    applyStyleString( element.getAttribute( "style" ), newNode );

    if( element.getAttribute( "mathvariant" ).length() > 0 )
      newNode.setAttribute( "mathvariant", element.getAttribute( "mathvariant" ) );
    if( element.getAttribute( "mathsize" ).length() > 0 )
      newNode.setAttribute( "mathsize", element.getAttribute( "mathsize" ) );
    if( element.getAttribute( "dir" ).length() > 0 )
      newNode.setAttribute( "dir", element.getAttribute( "dir" ) );

    // Border attributes are applied after the style string, so border and bordercolor attributes
    // are written after any border entries in style.
    applyBorderAndVisibility( element, newNode );
    // Children are converted last, after all of this node's properties are set. Each child's
    // constructor, and an mstyle child's copy of the parent layout info, therefore see the
    // finished parent.
    appendChildren( element, newNode );

    return newNode;
  }

  /**
   * Convenience entry point that builds a MathMLStyle filled with the settings defaults and parses
   * in non-compact mode.
   */
  public static LayoutNode parse( String mathml, MathMLSettings settings ) {

    MathMLStyle style = new MathMLStyle();
    style.setDefaultValues( settings );
    return parseMathML( mathml, settings, style, false );
  }

  /**
   * Runs the full pipeline: comment removal, XML parsing, share expansion by MathMLContentBuilder,
   * conversion and layout. The compact flag only sets the builder's strict mode. The result is
   * always an Annotation laid out with the given style: either the converted root itself or a new
   * Annotation wrapping it.
   */
  public static LayoutNode parseMathML( String mathml, MathMLSettings settings, MathMLStyle style, boolean compact ) {

    MathMLNames converter = new MathMLNames( settings );

    // Comments are cut out of the raw text before parsing, so their contents never reach the tree.
    String withoutComments = MathStyleSheet.removeBetween( mathml, "<!--", "-->" );

    MathTreeNode mathElement = MathStyleSheet.parseMathXml( withoutComments );
    MathMLContentBuilder builder = new MathMLContentBuilder( converter.settings );
    builder.setStrict( compact );

    // expandShares returns the root to use from here on, so its result replaces mathElement.
    mathElement = builder.expandShares( mathElement );

    // The root is converted with a null parent. A math root takes the first-math path and becomes
    // an Annotation, while any other root element is handled by the wrapper below.
    LayoutNode newElement = converter.convertElement( mathElement, null );
    // Only an Annotation is returned as it is; any other result, including null from an unknown
    // root tag, goes to the wrapping branch.
    if( newElement instanceof Annotation ) {

      newElement.layout( style );
      return newElement;

    } else {

      Annotation container = new Annotation( null );
      // The wrapper takes the child's layout info so layout at the top level uses the same
      // attributes as its only child. An unknown root gives no child, so the wrapper stays empty.
      if( newElement != null ) {
        container.setLayoutInfo( newElement.getLayoutInfo() );
        container.addChild( (Node) newElement );
      }
      container.layout( style );
      return container;

    }
  }

  /**
   * Builds an mo node holding a single text leaf for str and lays it out at once. Both the wrapper
   * and the leaf are built against parent and copy its direction, displaystyle, scriptlevel and
   * layout info. The parent must therefore be non-null and have a style. The wrapper is returned
   * without being added to the parent.
   */
  public static Operator2 createOperator( LayoutNode parent, String str ) {

    Operator2 wrapper = new Operator2( parent );
    copyLayoutFrom( wrapper, parent );

    Table table = new Table( parent );
    table.setLabel2( str );
    copyLayoutFrom( table, parent );
    wrapper.addChild( (Node) table );

    // Layout is done once, on the wrapper, after the leaf has been attached.
    wrapper.layout( parent.getStyle() );
    return wrapper;
  }

  /**
   * Resolves ten line-break and indent properties of an operator-like node. Each comes from the
   * element's attribute, then from the node's layout info, and is otherwise left unset. The method
   * is static, so it reads no settings.
   */
  private static void applyTokenAttributes( MathTreeNode elem, Operator node ) {

    MathAttributes layoutAttributes = node.getLayoutInfo();
    String s;
    if( elem.getAttribute( "linebreak" ).length() > 0 ) {
      s = elem.getAttribute( "linebreak" );
      node.setLinebreak( s );
    } else {
      if( layoutAttributes.getLinebreak() != null ) {
        s = layoutAttributes.getLinebreak();
        node.setLinebreak( s );
      }
    }
    if( elem.getAttribute( "lineleading" ).length() > 0 ) {
      s = elem.getAttribute( "lineleading" );
      node.setLineleading( s );
    } else {
      if( layoutAttributes.getLineleading() != null ) {
        s = layoutAttributes.getLineleading();
        node.setLineleading( s );
      }
    }
    if( elem.getAttribute( "linebreakstyle" ).length() > 0 ) {
      // The value 'infixlinebreakstyle' is replaced by the infix line-break style held in the
      // layout info, which buildLayoutAttributes fills from an infixlinebreakstyle attribute. For
      // example, linebreakstyle='infixlinebreakstyle' with an inherited infix style of 'after'
      // stores 'after'. Any other value is stored as written.
      s = elem.getAttribute( "linebreakstyle" ).equals( "infixlinebreakstyle" ) ? layoutAttributes.getInfixlinebreakstyle() : elem.getAttribute( "linebreakstyle" );
      node.setLinebreakstyle( s );
    } else {
      if( layoutAttributes.getLinebreakstyle() != null ) {
        s = layoutAttributes.getLinebreakstyle();
        node.setLinebreakstyle( s );
      }
    }
    if( elem.getAttribute( "indentalign" ).length() > 0 ) {
      s = elem.getAttribute( "indentalign" );
      node.setIndentalign( s );
    } else {
      if( layoutAttributes.getIndentalign() != null ) {
        s = layoutAttributes.getIndentalign();
        node.setIndentalign( s );
      }
    }
    if( elem.getAttribute( "indentshift" ).length() > 0 ) {
      s = elem.getAttribute( "indentshift" );
      node.setIndentshift( s );
    } else {
      if( layoutAttributes.getIndentshift() != null ) {
        s = layoutAttributes.getIndentshift();
        node.setIndentshift( s );
      }
    }
    if( elem.getAttribute( "indenttarget" ).length() > 0 ) {
      s = elem.getAttribute( "indenttarget" );
      node.setIndenttarget( s );
    } else {
      if( layoutAttributes.getIndenttarget() != null ) {
        s = layoutAttributes.getIndenttarget();
        node.setIndenttarget( s );
      }
    }
    if( elem.getAttribute( "indentalignfirst" ).length() > 0 ) {
      s = elem.getAttribute( "indentalignfirst" );
      node.setIndentalignfirst( s );
    } else {
      if( layoutAttributes.getIndentalignfirst() != null ) {
        s = layoutAttributes.getIndentalignfirst();
        node.setIndentalignfirst( s );
      }
    }
    if( elem.getAttribute( "indentshiftfirst" ).length() > 0 ) {
      s = elem.getAttribute( "indentshiftfirst" );
      node.setIndentshiftfirst( s );
    } else {
      if( layoutAttributes.getIndentshiftfirst() != null ) {
        s = layoutAttributes.getIndentshiftfirst();
        node.setIndentshiftfirst( s );
      }
    }
    if( elem.getAttribute( "indentalignlast" ).length() > 0 ) {
      s = elem.getAttribute( "indentalignlast" );
      node.setIndentalignlast( s );
    } else {
      if( layoutAttributes.getIndentalignlast() != null ) {
        s = layoutAttributes.getIndentalignlast();
        node.setIndentalignlast( s );
      }
    }
    if( elem.getAttribute( "indentshiftlast" ).length() > 0 ) {
      s = elem.getAttribute( "indentshiftlast" );
      node.setIndentshiftlast( s );
    } else {
      if( layoutAttributes.getIndentshiftlast() != null ) {
        s = layoutAttributes.getIndentshiftlast();
        node.setIndentshiftlast( s );
      }
    }
  }

  /**
   * Applies the attributes shared by row-like containers. Only rowalign and linestyle are read
   * from the element. The four first and last indent values come only from the layout info. Row
   * spacing is always set, from lineleading or from the settings line leading.
   */
  private void applyContainerAttributes( MathTreeNode elem, Table2 newNode ) {
    MathAttributes layoutAttributes = newNode.getLayoutInfo();

    String s;
    if( elem.getAttribute( "rowalign" ).length() > 0 ) {
      s = elem.getAttribute( "rowalign" );
      newNode.setVerticalAlign( s );
    }

    // linestyle is stored through setFrame, only when non-empty.
    if( elem.getAttribute( "linestyle" ).length() > 0 ) {
      s = elem.getAttribute( "linestyle" );
      newNode.setFrame( s );
    }

    if( layoutAttributes.getIndentalignfirst() != null ) {
      s = layoutAttributes.getIndentalignfirst();
      newNode.setIndentalignfirst( s );
    }

    if( layoutAttributes.getIndentshiftfirst() != null ) {
      s = layoutAttributes.getIndentshiftfirst();
      newNode.setIndentshiftfirst( s );
    }

    if( layoutAttributes.getIndentalignlast() != null ) {
      s = layoutAttributes.getIndentalignlast();
      newNode.setIndentalignlast( s );
    }

    if( layoutAttributes.getIndentshiftlast() != null ) {
      s = layoutAttributes.getIndentshiftlast();
      newNode.setIndentshiftlast( s );
    }

    // lineleading always produces a value here, unlike the other container properties, so every
    // container that comes through this method has its row spacing set.
    s = elem.getAttribute( "lineleading" ).length() > 0 ? elem.getAttribute( "lineleading" ) : settings.getLineleading();
    newNode.setRowSpacing( s );
  }

  /**
   * Copies the three per-row overrides only when they are present on the row element. There is no
   * layout info or settings fallback, so absent values leave the row's properties as constructed.
   */
  private static void applyTableRowAttributes( MtrElement tr, MathTreeNode row ) {

    if( row.getAttribute( "rowalign" ).length() > 0 )
      tr.setRowalign( row.getAttribute( "rowalign" ) );
    if( row.getAttribute( "columnalign" ).length() > 0 )
      tr.setColumnalign( row.getAttribute( "columnalign" ) );
    if( row.getAttribute( "columnspacing" ).length() > 0 )
      tr.setColumnspacing( row.getAttribute( "columnspacing" ) );
  }

  /**
   * Gives a freshly built helper node the parent's direction, displaystyle and scriptlevel on its
   * style, plus the parent's layout info, so nodes from createOperator, createTextNode and
   * createText take on the parent's context. Both nodes must be non-null and have styles.
   */
  private static void copyLayoutFrom( LayoutNode newNode, LayoutNode parent ) {

    newNode.getStyle().setDir( parent.getStyle().getDir() );

    newNode.getStyle().setDisplaystyle( parent.getStyle().isDisplaystyle() );
    newNode.getStyle().setScriptlevel( parent.getStyle().getScriptlevel() );
    newNode.setLayoutInfo( parent.getLayoutInfo() );
  }

  /**
   * Gives a row the border named by its table's linestyle attribute. A null value leaves the row's
   * borders as they are.
   */
  public static void applyFrame( String frame, LayoutNode node ) {
    if( frame == null )
      return;
    node.getColorSet().setBorder( frame );
  }

  /**
   * Reads a CSS-like declaration list such as 'color: Red; padding-left: 2px'. The original string
   * is kept as the style attribute, but matching is done on a lower-cased copy, so names and
   * values both arrive in lower case. That example sets mathcolor to 'red' and the left padding to
   * '2px'.
   */
  public static void applyStyleString( String str, LayoutNode node ) {

    if( str == null )
      return;
    String lcStr = str.toLowerCase();

    // Splitting on semicolons means that a value which itself contains a semicolon is cut at that
    // point.
    String[] styleVec = lcStr.split( ";" );

    node.setAttribute( "style", str );

    // set mathvariant attribute from the first font-family entry:
    for( int i = 0; i < styleVec.length; i++ ) {
      lcStr = styleVec[i];
      // The first entry that contains font-family anywhere in its text ends the search, even when
      // it has no colon and so sets nothing.
      if( lcStr.toLowerCase().indexOf( "font-family" ) >= 0 ) {
        if( lcStr.indexOf( ":" ) >= 0 ) {
          String fontName = MathStyleSheet.trimWhitespace( lcStr.substring( lcStr.indexOf( ":" ) + 1, lcStr.length() ) );
          node.setAttribute( "mathvariant", fontName );
        }
        break;
      }
    }

    // parse style sheet:
    for( int i = 0; i < styleVec.length; i++ ) {
      lcStr = styleVec[i];
      // Entries without a colon, including the empty piece after a trailing semicolon, are
      // skipped. The split is at the first colon, so 'background: url(a:b)' gives the attribute
      // 'background' and the value 'url(a:b)'.
      if( lcStr.indexOf( ":" ) >= 0 ) {
        int pos = lcStr.indexOf( ":" );
        String attr = MathStyleSheet.trimWhitespace( lcStr.substring( 0, pos ) );
        String value = MathStyleSheet.trimWhitespace( lcStr.substring( pos + 1, lcStr.length() ) );
        // Recognised names map to node attributes for size, weight, style, colour and background,
        // while border, margin and padding names go to the node's colour set. Unknown names are
        // ignored. font-family is absent from this chain because the first loop already handled
        // it.
        if( attr.equals( "font-size" ) ) {
          node.setAttribute( "mathsize", value );
        } else if( attr.equals( "font-weight" ) ) {
          node.setAttribute( "fontweight", value );
        } else if( attr.equals( "font-style" ) ) {
          node.setAttribute( "fontstyle", value );
        } else if( attr.equals( "color" ) ) {
          node.setAttribute( "mathcolor", value );
        } else if( attr.equals( "background" ) ) {
          node.setAttribute( "mathbackground", value );

        } else if( attr.equals( "border" ) ) {
          node.getColorSet().setBorder( value );
        } else if( attr.equals( "border-top" ) ) {
          node.getColorSet().setBorderTopShorthand( value );
        } else if( attr.equals( "border-bottom" ) ) {
          node.getColorSet().setBorderBottomShorthand( value );
        } else if( attr.equals( "border-left" ) ) {
          node.getColorSet().setBorderLeftShorthand( value );
        } else if( attr.equals( "border-right" ) ) {
          node.getColorSet().setBorderRightShorthand( value );
        } else if( attr.equals( "border-top-color" ) ) {
          node.getColorSet().setBorderTopColor( value );
        } else if( attr.equals( "border-top-style" ) ) {
          node.getColorSet().setBorderTopStyle( value );
        } else if( attr.equals( "border-top-width" ) ) {
          node.getColorSet().setBorderTopWidth( value );
        } else if( attr.equals( "border-bottom-color" ) ) {
          node.getColorSet().setBorderBottomColor( value );
        } else if( attr.equals( "border-bottom-style" ) ) {
          node.getColorSet().setBorderBottomStyle( value );
        } else if( attr.equals( "border-bottom-width" ) ) {
          node.getColorSet().setBorderBottomWidth( value );
        } else if( attr.equals( "border-left-color" ) ) {
          node.getColorSet().setBorderLeftColor( value );
        } else if( attr.equals( "border-left-style" ) ) {
          node.getColorSet().setBorderLeftStyle( value );
        } else if( attr.equals( "border-left-width" ) ) {
          node.getColorSet().setBorderLeftWidth( value );
        } else if( attr.equals( "border-right-color" ) ) {
          node.getColorSet().setBorderRightColor( value );
        } else if( attr.equals( "border-right-style" ) ) {
          node.getColorSet().setBorderRightStyle( value );
        } else if( attr.equals( "border-right-width" ) ) {
          node.getColorSet().setBorderRightWidth( value );
        } else if( attr.equals( "border-color" ) ) {
          node.getColorSet().setBorderColorShorthand( value );
        } else if( attr.equals( "border-style" ) ) {
          node.getColorSet().setBorderStyleShorthand( value );
        } else if( attr.equals( "border-width" ) ) {
          node.getColorSet().setBorderWidthShorthand( value );
        } else if( attr.equals( "margin" ) ) {
          node.getColorSet().setMarginShorthand( value );
        } else if( attr.equals( "margin-top" ) ) {
          node.getColorSet().setMarginTop( value );
        } else if( attr.equals( "margin-bottom" ) ) {
          node.getColorSet().setMarginBottom( value );
        } else if( attr.equals( "margin-left" ) ) {
          node.getColorSet().setMarginLeft( value );
        } else if( attr.equals( "margin-right" ) ) {
          node.getColorSet().setMarginRight( value );
        } else if( attr.equals( "padding" ) ) {
          node.getColorSet().setPaddingShorthand( value );
        } else if( attr.equals( "padding-top" ) ) {
          node.getColorSet().setPaddingTop( value );
        } else if( attr.equals( "padding-bottom" ) ) {
          node.getColorSet().setPaddingBottom( value );
        } else if( attr.equals( "padding-left" ) ) {
          node.getColorSet().setPaddingLeft( value );
        } else if( attr.equals( "padding-right" ) ) {
          node.getColorSet().setPaddingRight( value );
        }

      } // if the style entry contains ":"
    } // loop through entries of the CSS string

  }

  /**
   * Reports whether a name is one of the 42 element names that convertElement has a branch for.
   * The comparison is exact, with no lower-casing or prefix stripping, so 'MI' or 'm:mi' return
   * false here although convertElement would accept them. A null name throws NullPointerException.
   */
  public static boolean isKnownName( String element ) {
    if( element.equals( "math" ) ||
        element.equals( "mathml" ) ||
        element.equals( "mrow" ) ||
        element.equals( "mstyle" ) ||
        element.equals( "mglyph" ) ||
        element.equals( "mi" ) ||
        element.equals( "mn" ) ||
        element.equals( "mo" ) ||
        element.equals( "mtext" ) ||
        element.equals( "mspace" ) ||
        element.equals( "ms" ) ||
        element.equals( "mfrac" ) ||
        element.equals( "msqrt" ) ||
        element.equals( "mroot" ) ||
        element.equals( "merror" ) ||
        element.equals( "mpadded" ) ||
        element.equals( "mphantom" ) ||
        element.equals( "mfenced" ) ||
        element.equals( "menclose" ) ||
        element.equals( "msub" ) ||
        element.equals( "msup" ) ||
        element.equals( "msubsup" ) ||
        element.equals( "munder" ) ||
        element.equals( "mover" ) ||
        element.equals( "munderover" ) ||
        element.equals( "mmultiscripts" ) ||
        element.equals( "mprescripts" ) ||
        element.equals( "mtable" ) ||
        element.equals( "mlabeledtr" ) ||
        element.equals( "mtr" ) ||
        element.equals( "mtd" ) ||
        element.equals( "maligngroup" ) ||
        element.equals( "malignmark" ) ||
        element.equals( "mstack" ) ||
        element.equals( "mlongdiv" ) ||
        element.equals( "msgroup" ) ||
        element.equals( "msrow" ) ||
        element.equals( "mscarries" ) ||
        element.equals( "mscarry" ) ||
        element.equals( "msline" ) ||
        element.equals( "none" ) ||
        element.equals( "maction" ) ) {
      return true;
    }
    return false;
  }

  /**
   * Builds the attribute set that a math or mstyle node holds for its subtree. It starts from a
   * copy of the given node's layout info when there is one, else an empty set, and each attribute
   * present on the element then overwrites its field. Fields with no attribute keep the copied
   * value, except the few noted below that are reset from settings every time.
   */
  private MathAttributes buildLayoutAttributes( MathTreeNode elem, LayoutNode newNode ) {
    MathAttributes layoutAttributes = new MathAttributes();

    // inherit a copy of the given node's attributes:
    if( newNode != null && newNode.getLayoutInfo() != null )
      layoutAttributes = newNode.getLayoutInfo().copy();

    String s;
    if( elem.getAttribute( "scriptlevel" ).length() > 0 ) {
      s = elem.getAttribute( "scriptlevel" );
      layoutAttributes.setScriptlevel( s );
    }
    if( elem.getAttribute( "displaystyle" ).length() > 0 ) {
      s = elem.getAttribute( "displaystyle" );
      layoutAttributes.setDisplaystyle( s );
    }

    // scriptsizemultiplier goes through NumberCheck.checkNumber, with 0.65 as the second argument,
    // when it is given, and is taken from settings otherwise. Either way the copied value is
    // replaced, so it is never inherited from the base.
    String multiplier = elem.getAttribute( "scriptsizemultiplier" ).length() > 0 ? elem.getAttribute( "scriptsizemultiplier" ) : null;
    layoutAttributes.setScriptsizemultiplier( multiplier != null ? NumberCheck.checkNumber( multiplier, 0.65 ) : settings.getScriptsizemultiplier() );
    // scriptminsize is likewise always replaced, with the settings value turned into a string by
    // concatenation.
    s = elem.getAttribute( "scriptminsize" ).length() > 0 ? elem.getAttribute( "scriptminsize" ) : settings.getScriptminsize() + "";
    layoutAttributes.setScriptminsize( s );

    if( elem.getAttribute( "infixlinebreakstyle" ).length() > 0 ) {
      s = elem.getAttribute( "infixlinebreakstyle" );
      layoutAttributes.setInfixlinebreakstyle( s );
    }
    // decimalpoint is always set and passes through cleanEntities, whether it came from the
    // element or from settings.
    s = elem.getAttribute( "decimalpoint" ).length() > 0 ? elem.getAttribute( "decimalpoint" ) : settings.getDecimalpoint();
    layoutAttributes.setDecimalpoint( MathStyleSheet.cleanEntities( s ) );

    if( elem.getAttribute( "accent" ).length() > 0 ) {
      s = elem.getAttribute( "accent" );
      layoutAttributes.setAccent( s );
    }
    if( elem.getAttribute( "accentunder" ).length() > 0 ) {
      s = elem.getAttribute( "accentunder" );
      layoutAttributes.setAccentunder( s );
    }
    if( elem.getAttribute( "align" ).length() > 0 ) {
      s = elem.getAttribute( "align" );
      layoutAttributes.setAlign( s );
    }
    if( elem.getAttribute( "alignmentscope" ).length() > 0 ) {
      s = elem.getAttribute( "alignmentscope" );
      layoutAttributes.setAlignmentscope( s );
    }
    if( elem.getAttribute( "bevelled" ).length() > 0 ) {
      s = elem.getAttribute( "bevelled" );
      layoutAttributes.setBevelled( s );
    }
    if( elem.getAttribute( "charalign" ).length() > 0 ) {
      s = elem.getAttribute( "charalign" );
      layoutAttributes.setCharalign( s );
    }
    if( elem.getAttribute( "charspacing" ).length() > 0 ) {
      s = elem.getAttribute( "charspacing" );
      layoutAttributes.setCharspacing( s );
    }
    // close, open and separators are run through cleanEntities when stored here, unlike the other
    // string attributes.
    if( elem.getAttribute( "close" ).length() > 0 ) {
      s = elem.getAttribute( "close" );
      layoutAttributes.setClose( MathStyleSheet.cleanEntities( s ) );
    }
    if( elem.getAttribute( "columnalign" ).length() > 0 ) {
      s = elem.getAttribute( "columnalign" );
      layoutAttributes.setColumnalign( s );
    }
    if( elem.getAttribute( "columnlines" ).length() > 0 ) {
      s = elem.getAttribute( "columnlines" );
      layoutAttributes.setColumnlines( s );
    }
    if( elem.getAttribute( "columnspacing" ).length() > 0 ) {
      s = elem.getAttribute( "columnspacing" );
      layoutAttributes.setColumnspacing( s );
    }
    if( elem.getAttribute( "columnspan" ).length() > 0 ) {
      s = elem.getAttribute( "columnspan" );
      layoutAttributes.setColumnspan( s );
    }
    if( elem.getAttribute( "columnwidth" ).length() > 0 ) {
      s = elem.getAttribute( "columnwidth" );
      layoutAttributes.setColumnwidth( s );
    }
    if( elem.getAttribute( "crossout" ).length() > 0 ) {
      s = elem.getAttribute( "crossout" );
      layoutAttributes.setCrossout( s );
    }
    if( elem.getAttribute( "denomalign" ).length() > 0 ) {
      s = elem.getAttribute( "denomalign" );
      layoutAttributes.setDenomalign( s );
    }
    if( elem.getAttribute( "depth" ).length() > 0 ) {
      s = elem.getAttribute( "depth" );
      layoutAttributes.setDepth( s );
    }
    // dir is always replaced. With no dir on this element, the settings direction overrides the
    // copied one, so an outer mstyle with dir='rtl' does not carry that into an inner mstyle that
    // has no dir of its own.
    s = elem.getAttribute( "dir" ).length() > 0 ? elem.getAttribute( "dir" ) : settings.getDir();
    layoutAttributes.setDir( s );
    if( elem.getAttribute( "edge" ).length() > 0 ) {
      s = elem.getAttribute( "edge" );
      layoutAttributes.setEdge( s );
    }
    if( elem.getAttribute( "equalcolumns" ).length() > 0 ) {
      s = elem.getAttribute( "equalcolumns" );
      layoutAttributes.setEqualcolumns( s );
    }
    if( elem.getAttribute( "equalrows" ).length() > 0 ) {
      s = elem.getAttribute( "equalrows" );
      layoutAttributes.setEqualrows( s );
    }
    if( elem.getAttribute( "fence" ).length() > 0 ) {
      s = elem.getAttribute( "fence" );
      layoutAttributes.setFence( s );
    }
    if( elem.getAttribute( "form" ).length() > 0 ) {
      s = elem.getAttribute( "form" );
      layoutAttributes.setForm( s );
    }
    if( elem.getAttribute( "frame" ).length() > 0 ) {
      s = elem.getAttribute( "frame" );
      layoutAttributes.setFrame( s );
    }
    if( elem.getAttribute( "framespacing" ).length() > 0 ) {
      s = elem.getAttribute( "framespacing" );
      layoutAttributes.setFramespacing( s );
    }
    if( elem.getAttribute( "groupalign" ).length() > 0 ) {
      s = elem.getAttribute( "groupalign" );
      layoutAttributes.setGroupalign( s );
    }
    if( elem.getAttribute( "height" ).length() > 0 ) {
      s = elem.getAttribute( "height" );
      layoutAttributes.setHeight( s );
    }
    if( elem.getAttribute( "indentalign" ).length() > 0 ) {
      s = elem.getAttribute( "indentalign" );
      layoutAttributes.setIndentalign( s );
    }
    if( elem.getAttribute( "indentalignfirst" ).length() > 0 ) {
      s = elem.getAttribute( "indentalignfirst" );
      layoutAttributes.setIndentalignfirst( s );
    }
    if( elem.getAttribute( "indentalignlast" ).length() > 0 ) {
      s = elem.getAttribute( "indentalignlast" );
      layoutAttributes.setIndentalignlast( s );
    }
    if( elem.getAttribute( "indentshift" ).length() > 0 ) {
      s = elem.getAttribute( "indentshift" );
      layoutAttributes.setIndentshift( s );
    }
    if( elem.getAttribute( "indentshiftfirst" ).length() > 0 ) {
      s = elem.getAttribute( "indentshiftfirst" );
      layoutAttributes.setIndentshiftfirst( s );
    }
    if( elem.getAttribute( "indentshiftlast" ).length() > 0 ) {
      s = elem.getAttribute( "indentshiftlast" );
      layoutAttributes.setIndentshiftlast( s );
    }
    if( elem.getAttribute( "indenttarget" ).length() > 0 ) {
      s = elem.getAttribute( "indenttarget" );
      layoutAttributes.setIndenttarget( s );
    }
    if( elem.getAttribute( "largeop" ).length() > 0 ) {
      s = elem.getAttribute( "largeop" );
      layoutAttributes.setLargeop( s );
    }
    if( elem.getAttribute( "leftoverhang" ).length() > 0 ) {
      s = elem.getAttribute( "leftoverhang" );
      layoutAttributes.setLeftoverhang( s );
    }
    if( elem.getAttribute( "length" ).length() > 0 ) {
      s = elem.getAttribute( "length" );
      layoutAttributes.setLength( s );
    }
    if( elem.getAttribute( "linebreak" ).length() > 0 ) {
      s = elem.getAttribute( "linebreak" );
      layoutAttributes.setLinebreak( s );
    }
    if( elem.getAttribute( "linebreakmultchar" ).length() > 0 ) {
      s = elem.getAttribute( "linebreakmultchar" );
      layoutAttributes.setLinebreakmultchar( s );
    }
    if( elem.getAttribute( "linebreakstyle" ).length() > 0 ) {
      s = elem.getAttribute( "linebreakstyle" );
      layoutAttributes.setLinebreakstyle( s );
    }
    if( elem.getAttribute( "lineleading" ).length() > 0 ) {
      s = elem.getAttribute( "lineleading" );
      layoutAttributes.setLineleading( s );
    }
    if( elem.getAttribute( "linethickness" ).length() > 0 ) {
      s = elem.getAttribute( "linethickness" );
      layoutAttributes.setLinethickness( s );
    }
    if( elem.getAttribute( "location" ).length() > 0 ) {
      s = elem.getAttribute( "location" );
      layoutAttributes.setLocation( s );
    }
    if( elem.getAttribute( "longdivstyle" ).length() > 0 ) {
      s = elem.getAttribute( "longdivstyle" );
      layoutAttributes.setLongdivstyle( s );
    }
    if( elem.getAttribute( "lquote" ).length() > 0 ) {
      s = elem.getAttribute( "lquote" );
      layoutAttributes.setLquote( s );
    }
    // Quotes fall back to settings only when neither the element nor the copied base set them, so
    // an inherited quote survives while a missing one takes the settings value.
    if( layoutAttributes.getLquote() == null )
      layoutAttributes.setLquote( settings.getLquote() );
    if( elem.getAttribute( "lspace" ).length() > 0 ) {
      s = elem.getAttribute( "lspace" );
      layoutAttributes.setLspace( s );
    }
    if( elem.getAttribute( "maxsize" ).length() > 0 ) {
      s = elem.getAttribute( "maxsize" );
      layoutAttributes.setMaxsize( s );
    }
    if( elem.getAttribute( "minlabelspacing" ).length() > 0 ) {
      s = elem.getAttribute( "minlabelspacing" );
      layoutAttributes.setMinlabelspacing( s );
    }
    if( elem.getAttribute( "minsize" ).length() > 0 ) {
      s = elem.getAttribute( "minsize" );
      layoutAttributes.setMinsize( s );
    }
    if( elem.getAttribute( "movablelimits" ).length() > 0 ) {
      s = elem.getAttribute( "movablelimits" );
      layoutAttributes.setMovablelimits( s );
    }
    if( elem.getAttribute( "mslinethickness" ).length() > 0 ) {
      s = elem.getAttribute( "mslinethickness" );
      layoutAttributes.setMslinethickness( s );
    }
    if( elem.getAttribute( "notation" ).length() > 0 ) {
      s = elem.getAttribute( "notation" );
      layoutAttributes.setNotation( s );
    }
    if( elem.getAttribute( "numalign" ).length() > 0 ) {
      s = elem.getAttribute( "numalign" );
      layoutAttributes.setNumalign( s );
    }
    if( elem.getAttribute( "open" ).length() > 0 ) {
      s = elem.getAttribute( "open" );
      layoutAttributes.setOpen( MathStyleSheet.cleanEntities( s ) );
    }
    if( elem.getAttribute( "position" ).length() > 0 ) {
      s = elem.getAttribute( "position" );
      layoutAttributes.setPosition( s );
    }
    if( elem.getAttribute( "rightoverhang" ).length() > 0 ) {
      s = elem.getAttribute( "rightoverhang" );
      layoutAttributes.setRightoverhang( s );
    }
    if( elem.getAttribute( "rowalign" ).length() > 0 ) {
      s = elem.getAttribute( "rowalign" );
      layoutAttributes.setRowalign( s );
    }
    if( elem.getAttribute( "rowlines" ).length() > 0 ) {
      s = elem.getAttribute( "rowlines" );
      layoutAttributes.setRowlines( s );
    }
    if( elem.getAttribute( "rowspacing" ).length() > 0 ) {
      s = elem.getAttribute( "rowspacing" );
      layoutAttributes.setRowspacing( s );
    }
    if( elem.getAttribute( "rowspan" ).length() > 0 ) {
      s = elem.getAttribute( "rowspan" );
      layoutAttributes.setRowspan( s );
    }
    if( elem.getAttribute( "rquote" ).length() > 0 ) {
      s = elem.getAttribute( "rquote" );
      layoutAttributes.setRquote( s );
    }
    if( layoutAttributes.getRquote() == null )
      layoutAttributes.setRquote( settings.getRquote() );
    if( elem.getAttribute( "rspace" ).length() > 0 ) {
      s = elem.getAttribute( "rspace" );
      layoutAttributes.setRspace( s );
    }
    if( elem.getAttribute( "selection" ).length() > 0 ) {
      s = elem.getAttribute( "selection" );
      layoutAttributes.setSelection( s );
    }
    if( elem.getAttribute( "separators" ).length() > 0 ) {
      s = elem.getAttribute( "separators" );
      layoutAttributes.setSeparators( MathStyleSheet.cleanEntities( s ) );
    }
    if( elem.getAttribute( "shift" ).length() > 0 ) {
      s = elem.getAttribute( "shift" );
      layoutAttributes.setShift( s );
    }
    if( elem.getAttribute( "side" ).length() > 0 ) {
      s = elem.getAttribute( "side" );
      layoutAttributes.setSide( s );
    }
    if( elem.getAttribute( "stackalign" ).length() > 0 ) {
      s = elem.getAttribute( "stackalign" );
      layoutAttributes.setStackalign( s );
    }
    if( elem.getAttribute( "stretchy" ).length() > 0 ) {
      s = elem.getAttribute( "stretchy" );
      layoutAttributes.setStretchy( s );
    }
    if( elem.getAttribute( "subscriptshift" ).length() > 0 ) {
      s = elem.getAttribute( "subscriptshift" );
      layoutAttributes.setSubscriptshift( s );
    }
    if( elem.getAttribute( "superscriptshift" ).length() > 0 ) {
      s = elem.getAttribute( "superscriptshift" );
      layoutAttributes.setSuperscriptshift( s );
    }
    if( elem.getAttribute( "symmetric" ).length() > 0 ) {
      s = elem.getAttribute( "symmetric" );
      layoutAttributes.setSymmetric( s );
    }
    if( elem.getAttribute( "valign" ).length() > 0 ) {
      s = elem.getAttribute( "valign" );
      layoutAttributes.setValign( s );
    }
    if( elem.getAttribute( "voffset" ).length() > 0 ) {
      s = elem.getAttribute( "voffset" );
      layoutAttributes.setVoffset( s );
    }
    if( elem.getAttribute( "width" ).length() > 0 ) {
      s = elem.getAttribute( "width" );
      layoutAttributes.setWidth( s );
    }

    // Custom attributes for enclosures and square roots:
    if( elem.getAttribute( "enclosethickness" ).length() > 0 ) {
      s = elem.getAttribute( "enclosethickness" );
      layoutAttributes.setEnclosethickness( s );
    }
    if( elem.getAttribute( "encloseradius" ).length() > 0 ) {
      s = elem.getAttribute( "encloseradius" );
      layoutAttributes.setEncloseradius( s );
    }
    // Only presence is tested for sqrtclosed: any non-empty value, 'false' included, turns the
    // flag on.
    if( elem.getAttribute( "sqrtclosed" ).length() > 0 )
      layoutAttributes.setSqrtclosed( true );
    if( elem.getAttribute( "sqrtclosedlength" ).length() > 0 ) {
      s = elem.getAttribute( "sqrtclosedlength" );
      layoutAttributes.setSqrtclosedlength( s );
    }
    if( elem.getAttribute( "sqrtthickness" ).length() > 0 ) {
      s = elem.getAttribute( "sqrtthickness" );
      layoutAttributes.setSqrtthickness( s );
    }

    return layoutAttributes;
  }

  /**
   * Same as createOperator but wraps the string in an mtext node. The parent must be
   * non-null and styled.
   */
  public static MtextElement createTextNode( LayoutNode parent, String str ) {

    // Unlike createText, there is no null or empty check, so an empty str still gives a wrapper
    // holding an empty leaf.
    MtextElement wrapper = new MtextElement( parent );
    copyLayoutFrom( wrapper, parent );

    Table table = new Table( parent );
    table.setLabel2( str );
    copyLayoutFrom( table, parent );
    wrapper.addChild( (Node) table );

    wrapper.layout( parent.getStyle() );
    return wrapper;
  }

  /**
   * Returns null for a null string or one that is empty after trimming, so callers must check for
   * null. Otherwise the text node is laid out straight away with the parent's style.
   */
  public static Table createText( LayoutNode parent, String str ) {
    if( str == null )
      return null;
    if( MathStyleSheet.trimWhitespace( str ).length() == 0 )
      return null;

    // The leaf is built against parent but not added to it; attaching it is left to the caller.
    Table table = new Table( parent );
    table.setLabel2( str );
    copyLayoutFrom( table, parent );
    table.layout( parent.getStyle() );
    return table;
  }

  /**
   * Applies border attributes and the four guide-line flags. shiftX and shiftY are stored as left
   * and top padding on the colour set. Each flag is written on every call: true when its attribute
   * is present with any text, false otherwise. Every node that passes through here therefore has
   * all four flags set explicitly.
   */
  private static void applyBorderAndVisibility( MathTreeNode element, LayoutNode node ) {
    if( element.getAttribute( "border" ).length() > 0 )
      node.getColorSet().setBorder( element.getAttribute( "border" ) );
    if( element.getAttribute( "bordercolor" ).length() > 0 )
      node.getColorSet().setBorderColorShorthand( element.getAttribute( "bordercolor" ) );
    if( element.getAttribute( "shiftX" ).length() > 0 )
      node.getColorSet().setPaddingLeft( element.getAttribute( "shiftX" ) );
    if( element.getAttribute( "shiftY" ).length() > 0 )
      node.getColorSet().setPaddingTop( element.getAttribute( "shiftY" ) );

    if( element.getAttribute( "baseline" ).length() > 0 )
      node.getStyle().setDrawBaseline( true );
    else
      node.getStyle().setDrawBaseline( false );

    if( element.getAttribute( "axisline" ).length() > 0 )
      node.getStyle().setDrawAxisline( true );
    else
      node.getStyle().setDrawAxisline( false );

    if( element.getAttribute( "superscriptline" ).length() > 0 )
      node.getStyle().setDrawSuperscriptline( true );
    else
      node.getStyle().setDrawSuperscriptline( false );

    if( element.getAttribute( "maxwidthline" ).length() > 0 )
      node.getStyle().setDrawMaxwidthline( true );
    else
      node.getStyle().setDrawMaxwidthline( false );

  }

  /**
   * Gives each node a label: the id attribute, which is also kept as the node's id attribute, or
   * else the next value from this converter's generator. xref is stored through setNamespace and
   * href through setElementName.
   */
  private void applyIdAndHref( MathTreeNode element, LayoutNode newNode ) {
    if( element.getAttribute( "id" ).length() > 0 ) {
      newNode.setLabel( element.getAttribute( "id" ) );
      newNode.setAttribute( "id", element.getAttribute( "id" ) );
    } else {
      newNode.setLabel( idGenerator.nextId() );
    }
    if( element.getAttribute( "xref" ).length() > 0 ) {
      newNode.setNamespace( element.getAttribute( "xref" ) );
    }
    if( element.getAttribute( "href" ).length() > 0 ) {
      newNode.setElementName( element.getAttribute( "href" ) );
    }
    if( element.getAttribute( "mathcolor" ).length() > 0 )
      newNode.setAttribute( "mathcolor", element.getAttribute( "mathcolor" ) );
    // color is applied after mathcolor, and background after mathbackground, so when both
    // spellings are present the plain name is the one written last. For merror, either attribute
    // replaces the error colour set earlier.
    if( element.getAttribute( "color" ).length() > 0 )
      newNode.setAttribute( "mathcolor", element.getAttribute( "color" ) );
    if( element.getAttribute( "mathbackground" ).length() > 0 )
      newNode.setAttribute( "mathbackground", element.getAttribute( "mathbackground" ) );
    if( element.getAttribute( "background" ).length() > 0 )
      newNode.setAttribute( "mathbackground", element.getAttribute( "background" ) );
    if( element.getAttribute( "editorSelected" ).length() > 0 )
      newNode.setAttribute( "editorSelected", element.getAttribute( "editorSelected" ) );
  }

  /**
   * Maps the older font attributes to the names used elsewhere: fontfamily becomes mathvariant and
   * fontsize becomes mathsize, while fontweight and fontstyle keep their names. This runs before
   * the style string and before the mathvariant and mathsize attributes, so these values are the
   * first to be written.
   */
  private static void applyFontAttributes( MathTreeNode element, LayoutNode newNode ) {

    if( element.getAttribute( "fontfamily" ).length() > 0 ) {
      newNode.setAttribute( "mathvariant", element.getAttribute( "fontfamily" ) );
    }
    if( element.getAttribute( "fontweight" ).length() > 0 ) {
      newNode.setAttribute( "fontweight", element.getAttribute( "fontweight" ) );
    }
    if( element.getAttribute( "fontstyle" ).length() > 0 ) {
      newNode.setAttribute( "fontstyle", element.getAttribute( "fontstyle" ) );
    }
    if( element.getAttribute( "fontsize" ).length() > 0 ) {
      newNode.setAttribute( "mathsize", element.getAttribute( "fontsize" ) );
    }
  }

  /**
   * Converts the children in document order by recursing into convertElement with this node as the
   * parent, so the whole subtree is built depth first. Null results from unknown tags or dropped
   * text are skipped, leaving no gap in the child list.
   */
  private void appendChildren( MathTreeNode element, LayoutNode newNode ) {
    for( int c = 0; c < element.getChildren().length; c++ ) {
      LayoutNode newChild = convertElement( element.getChildren()[c], newNode );
      if( newChild != null ) {
        newNode.addChild( (Node) newChild );
      }
    }
  }

  /**
   * Builds an mscarries node. location and crossout go element, then layout info, then settings.
   * carrythickness and scriptsizemultiplier skip the layout info and go element, then settings.
   * position passes through LengthParser.roundedLength. The settings value used for
   * scriptsizemultiplier is getMscriptsizemultiplier, not the getScriptsizemultiplier used in
   * buildLayoutAttributes, and it is turned into a string.
   */
  private LayoutNode buildCarriesElement( MathTreeNode elem, LayoutNode parent ) {
    MsCarriesElement carries = new MsCarriesElement( parent );
    MathAttributes attributes = carries.getLayoutInfo();

    String s;
    if( elem.getAttribute( "position" ).length() > 0 ) {
      carries.setPosition( LengthParser.roundedLength( elem.getAttribute( "position" ), 0.0 ) );
    }
    if( elem.getAttribute( "location" ).length() > 0 ) {
      s = elem.getAttribute( "location" );
      carries.setLocation( s );
    } else {
      if( attributes.getLocation() != null ) {
        s = attributes.getLocation();
        carries.setLocation( s );
      }
    }
    if( carries.getLocation() == null )
      carries.setLocation( settings.getLocation() );
    if( elem.getAttribute( "crossout" ).length() > 0 ) {
      s = elem.getAttribute( "crossout" );
      carries.setCrossout( s );
    } else {
      if( attributes.getCrossout() != null ) {
        s = attributes.getCrossout();
        carries.setCrossout( s );
      }
    }
    if( carries.getCrossout() == null )
      carries.setCrossout( settings.getCrossout() );
    if( elem.getAttribute( "carrythickness" ).length() > 0 )
      carries.setCarrythickness( elem.getAttribute( "carrythickness" ) );
    if( carries.getCarrythickness() == null )
      carries.setCarrythickness( settings.getCarrythickness() );
    if( elem.getAttribute( "scriptsizemultiplier" ).length() > 0 )
      carries.setScriptsizemultiplier( elem.getAttribute( "scriptsizemultiplier" ) );
    if( carries.getScriptsizemultiplier() == null )
      carries.setScriptsizemultiplier( settings.getMscriptsizemultiplier() + "" );

    return carries;
  }

  /**
   * Builds an msline node. position is stored as the raw string, while length passes through
   * LengthParser.roundedLength. The overhangs follow element-then-layout-info. Thickness adds a
   * settings fallback and is read from mslinethickness on both the element and the layout info.
   */
  private LayoutNode buildMslineElement( MathTreeNode elem, LayoutNode parent ) {
    MslineElement mslinenode = new MslineElement( parent );
    MathAttributes layoutAttributes = mslinenode.getLayoutInfo();

    String str;
    if( elem.getAttribute( "position" ).length() > 0 ) {
      mslinenode.setPosition( elem.getAttribute( "position" ) );
    }
    if( elem.getAttribute( "length" ).length() > 0 ) {
      mslinenode.setLength( LengthParser.roundedLength( elem.getAttribute( "length" ), 0.0 ) );
    }
    if( elem.getAttribute( "leftoverhang" ).length() > 0 ) {
      str = elem.getAttribute( "leftoverhang" );
      mslinenode.setLeftoverhang( str );
    } else {
      if( layoutAttributes.getLeftoverhang() != null ) {
        str = layoutAttributes.getLeftoverhang();
        mslinenode.setLeftoverhang( str );
      }
    }
    if( elem.getAttribute( "rightoverhang" ).length() > 0 ) {
      str = elem.getAttribute( "rightoverhang" );
      mslinenode.setRightoverhang( str );
    } else {
      if( layoutAttributes.getRightoverhang() != null ) {
        str = layoutAttributes.getRightoverhang();
        mslinenode.setRightoverhang( str );
      }
    }
    if( elem.getAttribute( "mslinethickness" ).length() > 0 ) {
      str = elem.getAttribute( "mslinethickness" );
      mslinenode.setThickness( str );
    } else {
      if( layoutAttributes.getMslinethickness() != null ) {
        str = layoutAttributes.getMslinethickness();
        mslinenode.setThickness( str );
      }
    }
    if( mslinenode.getThickness() == null )
      mslinenode.setThickness( settings.getMslinethickness() );

    return mslinenode;
  }
}
