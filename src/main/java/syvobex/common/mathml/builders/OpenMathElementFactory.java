/*
 * Turns an OpenMath symbol, given as a content dictionary name and a symbol name, into a new
 * MathML node object chosen by those two strings. Callers set both strings through the setters and
 * then call getContent. getContent rebuilds the symbol URI, pulls the dictionary segment and the
 * symbol part back out of it, and branches first on the dictionary, then on the symbol within it.
 * A pair with no match yields a plain MathNode, except in setname1, where every symbol name is
 * accepted. Each node returned carries the settings given to the constructor, applied once after
 * the branching.
 */
package syvobex.common.mathml.builders;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.node.MathNode;
import syvobex.common.mathml.content.nodes.arith.Divide;
import syvobex.common.mathml.node.operator.Gcd;
import syvobex.common.mathml.node.operator.Lcm;
import syvobex.common.mathml.node.operator.Minus;
import syvobex.common.mathml.content.nodes.arith.Plus;
import syvobex.common.mathml.content.nodes.arith.PowerOperator;
import syvobex.common.mathml.node.operator.Product;
import syvobex.common.mathml.content.nodes.arith.Root;
import syvobex.common.mathml.node.operator.Sum;
import syvobex.common.mathml.node.operator.Times;
import syvobex.common.mathml.content.nodes.arith.UnaryMinus;
import syvobex.common.b.b.a.derivative.Derivative;
import syvobex.common.b.b.a.derivative.DerivativePowerWriter;
import syvobex.common.b.b.a.derivative.DerivativeRenderer;
import syvobex.common.b.b.a.derivative.IntegralWriter;
import syvobex.common.b.b.a.derivative.PartialDerivativeWriter;
import syvobex.common.mathml.content.nodes.complex.Argument;
import syvobex.common.b.b.a.complex.ComplexPolarRenderer;
import syvobex.common.b.b.a.complex.ComplexRectangularRenderer;
import syvobex.common.mathml.content.nodes.complex.Conjugate;
import syvobex.common.mathml.content.nodes.complex.ImaginaryPart;
import syvobex.common.mathml.content.nodes.complex.RealPart;
import syvobex.common.mathml.content.nodes.extra.Constant;
import syvobex.common.nodes.ErrorNode;
import syvobex.common.mathml.function.Group;
import syvobex.common.nodes.HexNumber;
import syvobex.common.nodes.TagElement;
import syvobex.common.mathml.function.Codomain;
import syvobex.common.mathml.content.nodes.functions.Compose;
import syvobex.common.mathml.function.Domain;
import syvobex.common.mathml.content.nodes.functions.Identity;
import syvobex.common.mathml.function.Image;
import syvobex.common.mathml.function.Inverse;
import syvobex.common.mathml.function.SetBuilder;
import syvobex.common.mathml.function.Superscript;
import syvobex.common.mathml.content.nodes.integer.Factorial;
import syvobex.common.mathml.content.nodes.integer.FactorOf;
import syvobex.common.mathml.content.nodes.integer.Quotient;
import syvobex.common.mathml.content.nodes.integer.Remainder;
import syvobex.common.mathml.fence.Fence;
import syvobex.common.mathml.content.nodes.limit.Above;
import syvobex.common.mathml.content.nodes.limit.Below;
import syvobex.common.mathml.limit.Limit;
import syvobex.common.markup.script.Determinant;
import syvobex.common.mathml.content.nodes.linalg.OuterProduct;
import syvobex.common.mathml.content.nodes.linalg.ScalarProduct;
import syvobex.common.mathml.content.nodes.linalg.VectorProduct;
import syvobex.common.markup.fence.DelimitedFirstChild;
import syvobex.common.markup.fence.Fenced;
import syvobex.common.markup.fence.SecondChild;
import syvobex.common.logic.Conjunction;
import syvobex.common.logic.Disjunction;
import syvobex.common.mathml.content.nodes.logic.Equivalence;
import syvobex.common.mathml.content.nodes.logic.ExclusiveOr;
import syvobex.common.logic.FalseLiteral;
import syvobex.common.mathml.content.nodes.logic.Implication;
import syvobex.common.logic.Negation;
import syvobex.common.logic.TrueLiteral;
import syvobex.common.markup.table.Matrix;
import syvobex.common.markup.table.MatrixRow;
import syvobex.common.markup.table.ParenthesizedMatrix;
import syvobex.common.setnotation.SetLiteral;
import syvobex.common.setnotation.SetNode;
import syvobex.common.mathml.content.nodes.nums.EulerGamma;
import syvobex.common.mathml.content.nodes.nums.EulerNumber;
import syvobex.common.mathml.script.Fraction2;
import syvobex.common.mathml.content.nodes.nums.ImaginaryUnit;
import syvobex.common.mathml.content.nodes.nums.Infinity;
import syvobex.common.mathml.content.nodes.nums.NotANumber;
import syvobex.common.mathml.content.nodes.nums.Pi;
import syvobex.common.mathml.script.Power;
import syvobex.common.mathml.script.Subscript;
import syvobex.common.mathml.table.ConditionalRow;
import syvobex.common.mathml.table.PiecewiseRow;
import syvobex.common.mathml.table.PiecewiseTable;
import syvobex.common.mathml.content.nodes.quant.ExistsExpression;
import syvobex.common.mathml.quantifier.ForAllExpression;
import syvobex.common.mathml.content.nodes.relation.Approx;
import syvobex.common.mathml.content.nodes.relation.Equal;
import syvobex.common.mathml.content.nodes.relation.GreaterOrEqual;
import syvobex.common.mathml.content.nodes.relation.GreaterThan;
import syvobex.common.mathml.content.nodes.relation.LessOrEqual;
import syvobex.common.mathml.content.nodes.relation.LessThan;
import syvobex.common.mathml.content.nodes.relation.NotEqual;
import syvobex.common.mathml.content.nodes.rounding.Ceiling;
import syvobex.common.mathml.content.nodes.rounding.Floor;
import syvobex.common.mathml.content.nodes.rounding.Round;
import syvobex.common.mathml.content.nodes.rounding.Truncate;
import syvobex.common.mathml.content.nodes.setname.DoubleStruckText;
import syvobex.common.b.b.a.sets.AbsoluteValue;
import syvobex.common.b.b.a.sets.BindVariable;
import syvobex.common.mathml.content.nodes.sets.CartesianProduct;
import syvobex.common.b.b.a.sets.ElementOf;
import syvobex.common.mathml.content.nodes.sets.EmptySet;
import syvobex.common.b.b.a.sets.Intersection;
import syvobex.common.b.b.a.sets.NotElementOf;
import syvobex.common.b.b.a.sets.NotSubset;
import syvobex.common.b.b.a.sets.NotSubsetEq;
import syvobex.common.b.b.a.sets.ProperSubset;
import syvobex.common.b.b.a.sets.SecondOperand;
import syvobex.common.b.b.a.sets.SetBraces;
import syvobex.common.b.b.a.sets.SetDifference;
import syvobex.common.b.b.a.sets.SubsetEq;
import syvobex.common.b.b.a.sets.Union;
import syvobex.common.b.b.a.stats.AngleBracketed;
import syvobex.common.b.b.a.stats.MedianExpr;
import syvobex.common.b.b.a.stats.ModeExpr;
import syvobex.common.b.b.a.stats.StdDevExpr;
import syvobex.common.b.b.a.stats.VarianceExpr;
import syvobex.common.mathml.content.nodes.transc.ExponentialPower;
import syvobex.common.mathml.content.nodes.transc.Grouping;
import syvobex.common.mathml.content.nodes.transc.Logarithm;
import syvobex.common.mathml.content.nodes.transc.NamedFunction;
import syvobex.common.mathml.content.nodes.veccalc.Curl;
import syvobex.common.mathml.content.nodes.veccalc.Divergence;
import syvobex.common.mathml.content.nodes.veccalc.Gradient;
import syvobex.common.mathml.content.nodes.veccalc.Laplacian;

/**
 * Inherits the settings holder from SetNode and overrides getContent. The cd and symbolName fields
 * are the only input getContent reads, so both setters should be called before it.
 */
public final class OpenMathElementFactory extends SetNode {
  /**
   * Dictionary name, such as arith1. getContent recovers it as the text after the last slash in
   * the URI, so a value that contains a slash would match only on its final segment.
   */
  private String cd;
  /**
   * Symbol name within the dictionary, such as plus. It is recovered as everything after the first
   * hash sign in the built URI.
   */
  private String symbolName;
  private String cdOverride = null;
  /**
   * Prefix placed before the dictionary name in the symbol URI. getContent drops everything up to
   * the last slash, so this prefix never decides which branch is taken.
   */
  private String cdBaseUri = "http://www.openmath.org/cd";

  /**
   * The settings go to SetNode; getContent reads them back through getSettings and copies them
   * onto each node it creates.
   */
  public OpenMathElementFactory(MathMLSettings mathMLSettings) {
    super(mathMLSettings);
  }

  /**
   * Stored without checks. String concatenation in getSymbolUri turns a null value into the text
   * null, which matches no dictionary, so getContent then returns a plain MathNode.
   */
  public final void setCd(String cd) {
    this.cd = cd;
  }

  /**
   * Stored without checks. A null name becomes the text null, which matches no symbol in any table
   * except setname1, where it is passed on as the node's name.
   */
  public final void setName(String symbolName) {
    this.symbolName = symbolName;
  }

  /**
   * Builds base/cd#name; for cd arith1 and name plus the result ends in /arith1#plus. The hash
   * sign is always present, which getContent relies on when it splits the string.
   */
  private String getSymbolUri() {
    return cdBaseUri + "/" + cd + "#" + symbolName;
  }

  /**
   * Creates the node for the symbol named by the content dictionary and
   * symbol name; unknown symbols yield a plain node.
   */
  @Override
  public final MathNode getContent() {
    // Each branch below assigns node exactly once, so it is always set before the settings are
    // applied at the end.
    MathNode node;
    // Shadows the field of the same name; each branch recovers the name from the URI instead of
    // reading the field.
    String symbolName;
    // The URI is rebuilt from the fields on every call, so setter calls made between two calls to
    // getContent take effect.
    String uri = getSymbolUri();
    // Keeps only the part before the first hash sign, leaving base/cd. indexOf cannot return -1
    // here because getSymbolUri always appends a hash sign.
    uri = uri.substring(0, uri.indexOf("#"));

    int slash = uri.lastIndexOf("/");
    // Keeps the text after the last slash. Traced for cd arith1: base/arith1 becomes arith1, which
    // selects the arith1 branch below.
    uri = uri.substring(slash + 1, uri.length());
    // Branches compare with equals, which is case-sensitive, so a dictionary written as Nums1
    // falls through to the final plain MathNode.
    if (uri.equals("nums1")) {
      // getSymbolUri is called again because uri has already been cut down to the dictionary name
      // and no longer holds the symbol part.
      symbolName = getSymbolUri();
      // Takes everything after the first hash sign; for base/nums1#pi this yields pi. Each branch
      // below repeats these two lines.
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      // Four number forms share one Subscript node, and which of the four was named is not passed
      // to it.
      if (symbolName.equals("based_integer") || 
          symbolName.equals("integer") ||
          symbolName.equals("based_float") ||
          symbolName.equals("float")) {
        node = new Subscript();
      } else if (symbolName.equals("rational")) {
        // rational and e-notation are built as Fraction2 and Power, script-style nodes, rather
        // than as classes of their own.
        node = new Fraction2();
      } else if (symbolName.equals("e-notation")) {
        node = new Power();
      } else if (symbolName.equals("infinity")) {
        node = new Infinity();
      } else if (symbolName.equals("e")) {
        node = new EulerNumber();
      } else if (symbolName.equals("i")) {
        node = new ImaginaryUnit();
      } else if (symbolName.equals("pi")) {
        node = new Pi();
      } else if (symbolName.equals("gamma")) {
        node = new EulerGamma();
      } else if (symbolName.equals("NaN")) {
        node = new NotANumber();
      } else {
        // Unknown names in a known dictionary still produce a node, so getContent never returns
        // null.
        node = new MathNode();
      }
    }
    else if (uri.equals("complex1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("conjugate")) {
        node = new Conjugate();
      } else if (symbolName.equals("argument") || symbolName.equals("arg")) {
        node = new Argument();
      } else if (symbolName.equals("real")) {
        node = new RealPart();
      } else if (symbolName.equals("imaginary")) {
        node = new ImaginaryPart();
      } else if (symbolName.equals("complex-cartesian")) {
        node = new ComplexRectangularRenderer();
      } else if (symbolName.equals("complex-polar")) {
        node = new ComplexPolarRenderer();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("rounding1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("ceiling")) {
        node = new Ceiling();
      } else if (symbolName.equals("floor")) {
        node = new Floor();
      } else if (symbolName.equals("trunc")) {
        node = new Truncate();
      } else if (symbolName.equals("round")) {
        node = new Round();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("set1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("set")) {
        node = new SetBraces();
      } else if (symbolName.equals("map")) {
        node = new BindVariable();
      } else if (symbolName.equals("union")) {
        node = new Union();
      } else if (symbolName.equals("intersect")) {
        node = new Intersection();
      } else if (symbolName.equals("setdiff")) {
        node = new SetDifference();
      } else if (symbolName.equals("subset")) {
        node = new SubsetEq();
      } else if (symbolName.equals("prsubset")) {
        node = new ProperSubset();
      } else if (symbolName.equals("notsubset")) {
        node = new NotSubsetEq();
      } else if (symbolName.equals("notprsubset")) {
        node = new NotSubset();
      } else if (symbolName.equals("notin")) {
        node = new NotElementOf();
      } else if (symbolName.equals("in")) {
        node = new ElementOf();
      } else if (symbolName.equals("size") || symbolName.equals("card")) {
        node = new AbsoluteValue();
      } else if (symbolName.equals("cartesianproduct") ||
                 symbolName.equals("cartesian_product")) {
        node = new CartesianProduct();
      } else if (symbolName.equals("emptyset")) {
        node = new EmptySet();
      } else if (symbolName.equals("suchthat")) {
        node = new SecondOperand();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("minmax1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      // min and max share one class; the symbol name is passed to the SetLiteral constructor, so
      // the node receives which of the two was named.
      if (symbolName.equals("min") ||
          symbolName.equals("max")) {
        node = new SetLiteral(symbolName);
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("list1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("list")) {
        node = new Fenced();
      } else if (symbolName.equals("map")) {
        node = new DelimitedFirstChild();
      } else if (symbolName.equals("suchthat")) {
        node = new SecondChild();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("calculus1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      // int and defint share IntegralWriter; no flag passed here distinguishes the two.
      if (symbolName.equals("int") || symbolName.equals("defint")) {
        node = new IntegralWriter();
      } else if (symbolName.equals("diff")) {
        node = new Derivative();
      } else if (symbolName.equals("nthdiff")) {
        node = new DerivativePowerWriter();
      } else if (symbolName.equals("partialdiff")) {
        node = new DerivativeRenderer();
      } else if (symbolName.equals("partialdiffdegree")) {
        node = new PartialDerivativeWriter();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("no")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("presentation")) {
        // presentation gives an empty TagElement, the same class that PresentationBuilder fills
        // with attributes and children.
        node = new TagElement();
      } else if (symbolName.equals("hexdouble")) {
        node = new HexNumber();
      } else if (symbolName.equals("constant")) {
        node = new Constant();
      } else if (symbolName.equals("applyfunction")) {
        // Written fully qualified because the simple name Fenced is already imported from the
        // markup.fence package and used for list1#list.
        node = new syvobex.common.nodes.Fenced();
      } else if (symbolName.equals("aritherror")) {
        node = new ErrorNode();
      } else if (symbolName.equals("degree")) {
        // degree maps to the same Group as the fns1 condition; the Group takes its name from its
        // child, which is how the derivative and bvar nodes read the order.
        node = new Group();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("arith1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("lcm")) {
        node = new Lcm();
      } else if (symbolName.equals("gcd")) {
        node = new Gcd();
      } else if (symbolName.equals("plus")) {
        node = new Plus();
      } else if (symbolName.equals("unary_minus")) {
        node = new UnaryMinus();
      } else if (symbolName.equals("minus")) {
        node = new Minus();
      } else if (symbolName.equals("times")) {
        node = new Times();
      } else if (symbolName.equals("divide")) {
        node = new Divide();
      } else if (symbolName.equals("power")) {
        node = new PowerOperator();
      } else if (symbolName.equals("abs")) {
        node = new AbsoluteValue();
      } else if (symbolName.equals("root")) {
        node = new Root();
      } else if (symbolName.equals("sum")) {
        node = new Sum();
      } else if (symbolName.equals("product")) {
        node = new Product();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("quant1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("forall")) {
        node = new ForAllExpression();
      } else if (symbolName.equals("exists")) {
        node = new ExistsExpression();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("relation1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("eq")) {
        node = new Equal();
      } else if (symbolName.equals("lt")) {
        node = new LessThan();
      } else if (symbolName.equals("gt")) {
        node = new GreaterThan();
      } else if (symbolName.equals("neq")) {
        node = new NotEqual();
      } else if (symbolName.equals("leq")) {
        node = new LessOrEqual();
      } else if (symbolName.equals("geq")) {
        node = new GreaterOrEqual();
      } else if (symbolName.equals("approx")) {
        node = new Approx();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("setname1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      node = new DoubleStruckText(symbolName);
    }
    else if (uri.equals("interval1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      // The interval forms differ only in the two bracket strings handed to Fence.
      // integer_interval and interval_cc both pass [ and ], and the three names in the next test
      // all pass ( and ).
      if (symbolName.equals("integer_interval")) {
        node = new Fence("[", "]");
      } else if (symbolName.equals("interval") ||
                 symbolName.equals("oriented_interval") ||
                 symbolName.equals("interval_oo")) {
        // Example: interval1#interval_oo gives a Fence built with ( and ), while an unlisted form
        // such as interval_xy gives a plain MathNode.
        node = new Fence("(", ")");
      } else if (symbolName.equals("interval_cc")) {
        node = new Fence("[", "]");
      } else if (symbolName.equals("interval_oc")) {
        node = new Fence("(", "]");
      } else if (symbolName.equals("interval_co")) {
        node = new Fence("[", ")");
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("fns1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      // left_inverse and left_compose go to the same classes as inverse and compose, and ident to
      // the same class as identity.
      if (symbolName.equals("inverse") || symbolName.equals("left_inverse")) {
        node = new Inverse();
      } else if (symbolName.equals("lambda")) {
        node = new SetBuilder();
      } else if (symbolName.equals("compose") ||
                 symbolName.equals("left_compose")) {
        node = new Compose();
      } else if (symbolName.equals("identity") ||
                 symbolName.equals("ident")) {
        node = new Identity();
      } else if (symbolName.equals("domain")) {
        node = new Domain();
      } else if (symbolName.equals("bvar")) {
        // bvar and condition map to classes in the functions package.
        node = new Superscript();
      } else if (symbolName.equals("condition")) {
        node = new Group();
      } else if (symbolName.equals("codomain")) {
        node = new Codomain();
      } else if (symbolName.equals("image")) {
        node = new Image();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("piece1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("piecewise")) {
        node = new PiecewiseTable();
      } else if (symbolName.equals("piece")) {
        node = new ConditionalRow();
      } else if (symbolName.equals("otherwise")) {
        node = new PiecewiseRow();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("integer1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("quotient")) {
        node = new Quotient();
      } else if (symbolName.equals("remainder") || symbolName.equals("rem")) {
        node = new Remainder();
      } else if (symbolName.equals("factorial")) {
        node = new Factorial();
      } else if (symbolName.equals("factorof")) {
        node = new FactorOf();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("limit1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("limit")) {
        node = new Limit();
      } else if (symbolName.equals("above")) {
        node = new Above();
      } else if (symbolName.equals("below")) {
        node = new Below();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("linalg1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("vectorproduct")) {
        node = new VectorProduct();
      } else if (symbolName.equals("scalarproduct")) {
        node = new ScalarProduct();
      } else if (symbolName.equals("outerproduct")) {
        node = new OuterProduct();
      } else if (symbolName.equals("transpose")) {
        // Fully qualified because Superscript and Subscript are already imported from the mathml
        // function and script packages; transpose uses the markup script superscript class
        // instead.
        node = new syvobex.common.markup.script.Superscript();
      } else if (symbolName.equals("determinant")) {
        node = new Determinant();
      } else if (symbolName.equals("vector_selector") ||
                 symbolName.equals("matrix_selector")) {
        // The boolean is the only difference between the selector forms: true for vector_selector
        // and matrix_selector, false for the plain selector symbol.
        node = new syvobex.common.markup.script.Subscript(true);
      } else if (symbolName.equals("selector")) {
        node = new syvobex.common.markup.script.Subscript(false);
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("linalg2")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("vector")) {
        // A vector is built as a ParenthesizedMatrix, from the same table package as the matrix
        // and matrixrow classes.
        node = new ParenthesizedMatrix();
      } else if (symbolName.equals("matrix")) {
        node = new Matrix();
      } else if (symbolName.equals("matrixrow")) {
        node = new MatrixRow();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("transc1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("log")) {
        node = new Logarithm();
      } else if (symbolName.equals("exp")) {
        // exp gets its own ExponentialPower class, while ln is one of the names handled by
        // NamedFunction below.
        node = new ExponentialPower();
      } else if (symbolName.equals("logbase")) {
        node = new Grouping();
      } else if (symbolName.equals("ln") ||
                 symbolName.equals("sin") ||
                 symbolName.equals("cos") ||
                 symbolName.equals("tan") ||
                 symbolName.equals("sec") ||
                 symbolName.equals("csc") ||
                 symbolName.equals("cot") ||
                 symbolName.equals("arcsin") ||
                 symbolName.equals("arccos") ||
                 symbolName.equals("arctan")||
                 symbolName.equals("arcsec")||
                 symbolName.equals("arccsc")||
                 symbolName.equals("arccot")||
                 symbolName.equals("sinh")||
                 symbolName.equals("cosh")||
                 symbolName.equals("tanh")||
                 symbolName.equals("sech")||
                 symbolName.equals("csch")||
                 symbolName.equals("coth")||
                 symbolName.equals("arcsinh")||
                 symbolName.equals("arccosh")||
                 symbolName.equals("arctanh")||
                 symbolName.equals("arcsech")||
                 symbolName.equals("arccsch")||
                 symbolName.equals("arccoth")) {
        // All 25 listed names share one NamedFunction, which is given the symbol name, so
        // transc1#sin gives a NamedFunction named sin. A name not in the list, such as Sin with a
        // capital, falls through to a plain MathNode.
        node = new NamedFunction();
        ((NamedFunction)node).setName(symbolName);
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("logic1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("and")) {
        node = new Conjunction();
      } else if (symbolName.equals("or")) {
        node = new Disjunction();
      } else if (symbolName.equals("equivalent")) {
        node = new Equivalence();
      } else if (symbolName.equals("true")) {
        node = new TrueLiteral();
      } else if (symbolName.equals("false")) {
        node = new FalseLiteral();
      } else if (symbolName.equals("xor")) {
        node = new ExclusiveOr();
      } else if (symbolName.equals("not")) {
        node = new Negation();
      } else if (symbolName.equals("implies")) {
        node = new Implication();
      } else {
        node = new MathNode();
      }
    }
    else if (uri.equals("veccalc1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("divergence")) {
        node = new Divergence();
      } else if (symbolName.equals("grad")) {
        node = new Gradient();
      } else if (symbolName.equals("curl")) {
        node = new Curl();
      } else if (symbolName.equals("Laplacian") ||
                 symbolName.equals("laplacian")) {
        node = new Laplacian();
      } else {
        node = new MathNode();
      }
    }
    else if(uri.equals("s_dist1") || uri.equals("s_data1")) {
      symbolName = getSymbolUri();
      symbolName = symbolName.substring(symbolName.indexOf("#") + 1,
                                        symbolName.length());
      if (symbolName.equals("mean")) {
        node = new AngleBracketed();
      } else if (symbolName.equals("sdev")) {
        node = new StdDevExpr();
      } else if (symbolName.equals("variance")) {
        node = new VarianceExpr();
      } else if (symbolName.equals("mode")) {
        node = new ModeExpr();
      } else if (symbolName.equals("median")) {
        node = new MedianExpr();
      } else {
        node = new MathNode();
      }
    }
    else {
      node = new MathNode();
    }
    // Applied after the branching so that every node, including each fallback MathNode, gets the
    // settings; none of the constructors above receives them.
    node.setSettings(getSettings());
    // Every call creates a new node, so two calls with the same cd and name return distinct
    // objects.
    return node;
  }
}
