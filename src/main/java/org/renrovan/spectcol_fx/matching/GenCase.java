/*
 * Decides whether two cases from the gen case package carry the same quantum numbers, where the
 * QNS and Syms members are lists compared without regard to order. GlobalCase stores the pair at
 * construction; equals() reads each case's QNs container, settles shared reference, null and
 * runtime class, then passes the QNS lists and the Syms lists to the list comparison. That
 * comparison pairs each element of the first list with its own equal element in the second,
 * judging QN and Sym elements through the two private helpers, which fall back to name and value.
 * No state is kept beyond the stored pair.
 */
package org.renrovan.spectcol_fx.matching;

import java.util.List;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.gen.Case;
import org.renrovan.xsams.cases.gen.QN;
import org.renrovan.xsams.cases.gen.QNs;
import org.renrovan.xsams.cases.gen.Sym;

/**
 * T is bound to the gen Case, so principal and second return the gen QNs container.
 */
public class GenCase extends GlobalCase<Case> {
                
                /**
                 * Both arguments must be gen Case objects at runtime; GlobalCase casts them
                 * unchecked, so another BaseCase subtype shows up as a ClassCastException only
                 * when equals() reads principal or second.
                 */
                public GenCase(BaseCase principal, BaseCase second){
                                super(principal,second);     
                }

                /**
                 * Replaces GlobalCase's default of true; with no parameter it is unrelated to
                 * Object.equals(Object), so hashing and collections never call it.
                 */
                @Override
                public boolean equals() { 
                                // Both cases must be non-null; only their QNs containers may be
                                // null.
                                QNs qns1 = principal.getQNs();          //principal
                                QNs qns2 = second.getQNs();
                                // Shared reference, including both null, is a match: two cases
                                // with no QNs compare equal.
                                if (qns1 == qns2)
                                                return true;
                                if (qns1 == null || qns2 == null)
                                                return false;
                                // Exact runtime class is required. The QNS lists then go to the
                                // list comparison with no null check here, since it treats two
                                // nulls as equal and one null as a mismatch.
                                if (qns1.getClass() != qns2.getClass())
                                                return false;
                                // ***************** QNS does not contain a qn.QN but list
                                // **********************
                                // -------------QNS (quantum numbers) ----------------------
                                if (!this.equals(qns1.getQNS(), qns2.getQNS()))
                                                return false;
                                // -------------Syms (quantum numbers) ----------------------
                                if (qns1.getSyms() == null) {
                                                // A null Syms on the principal side matches only a
                                                // null Syms on the second; otherwise both lists take
                                                // the order-free comparison.
                                                if (qns2.getSyms() != null)
                                                                return false;
                                } else if (!this.equals(qns1.getSyms(), qns2.getSyms()))
                                                return false;
                                return true;
                }
                
                /**
                 * Compares two lists with no regard to order. Sizes must be equal, and each
                 * element of l1 must find its own equal element in l2. QN and Sym elements
                 * are compared field by field.
                 */
                public boolean equals(List<?> l1,
                                                List<?> l2) {

                                // Cheap exits first: shared reference, a null side, then
                                // positional List.equals, whose true ends the call before any
                                // pairing.
                                if (l1 == l2)
                                                return true;
                                else if ((l1 == null) || (l2 == null))
                                                return false;
                                else if (l1.equals(l2))
                                                return true;
                                else if(l1.size() != 0 && l2.size()!=0){
                                                // Only the two first elements' classes are compared,
                                                // yet the loops below cast every element of both
                                                // lists to that class, so each list must hold one
                                                // element type throughout.
                                                if (l1.get(0).getClass() != l2.get(0).getClass()) {
                                                                return false;
                                                }
                                }

                                // An empty list against a non-empty one skipped the class test
                                // above and fails on size here.
                                int l1Size = l1.size();
                                int l2Size = l2.size();
                                if (l1Size != l2Size)
                                                return false;
                                else {
                                                // equal holds the outcome of the latest search: a
                                                // break leaves it true, and a scan ending without a
                                                // partner leaves it false from the else branch.
                                                boolean equal = false;
                                                // Two empty lists get here only when l1.equals(l2)
                                                // above returned false, and the result is then
                                                // false.
                                                if (l1.size() == 0)
                                                                return equal;
                                                else {
                                                                // The class of l1's first element chooses the
                                                                // strategy: QN and Sym get order-free pairing, any
                                                                // other type compares by position.
                                                                Class<? extends Object> objClass = l1.get(0).getClass();
                                                                // every element of the first list must have a match in the second
                                                                if (objClass.equals(QN.class)) {
                                                                                // Position is ignored, so l1 = [a, b] and l2 = [b,
                                                                                // a] pass. Each l2 element is the partner of one l1
                                                                                // element at most.
                                                                                boolean[] used = new boolean[l2Size];
                                                                                // Example of one-for-one pairing: l1 = [a, a] and l2
                                                                                // = [a, b] give the first a the slot l2[0]; the
                                                                                // second a finds l2[0] used and b unequal, so the
                                                                                // method returns false.
                                                                                for (int i=0; i < l1Size; i++){
                                                                                                QN obj1 = (QN) l1.get(i);
                                                                                                for (int j=0; j < l2Size; j++){
                                                                                                                QN obj2 = (QN) l2.get(j);
                                                                                                                // used[j] is tested first, so a claimed element is
                                                                                                                // skipped without running the field comparison.
                                                                                                                if (!used[j] && this.equals(obj1,obj2)){
                                                                                                                                used[j] = true;
                                                                                                                                equal = true;
                                                                                                                                break;
                                                                                                                } else {
                                                                                                                                equal = false;
                                                                                                                }
                                                                                                }
                                                                                                // No unused partner for this element: the lists
                                                                                                // differ and the remaining l1 elements are not
                                                                                                // examined.
                                                                                                if (!equal)
                                                                                                                return false;
                                                                                }
                                                                } else if (objClass.equals(Sym.class)) {
                                                                                // Same pairing with the Sym helper; for distinct s
                                                                                // and t, l1 = [s, t] against l2 = [t, s] pairs s
                                                                                // with l2[1] and t with l2[0], so the order
                                                                                // difference does not matter.
                                                                                boolean[] used = new boolean[l2Size];
                                                                                for (int i=0; i < l1Size; i++){
                                                                                                Sym obj1 = (Sym) l1.get(i);
                                                                                                for (int j=0; j < l2Size; j++){
                                                                                                                Sym obj2 = (Sym) l2.get(j);
                                                                                                                if (!used[j] && this.equals(obj1,obj2)){
                                                                                                                                used[j] = true;
                                                                                                                                equal = true;
                                                                                                                                break;
                                                                                                                } else {
                                                                                                                                equal = false;
                                                                                                                }
                                                                                                }
                                                                                                if (!equal)
                                                                                                                return false;
                                                                                }
                                                                } else {
                                                                                equal = l1.equals(l2);
                                                                }
                                                                // For QN and Sym lists a true here means every l1
                                                                // element claimed its own l2 element; with equal
                                                                // sizes none of l2 is left over.
                                                                return equal;
                                                }
                                }
                }

                /**
                 * Matches a QN against another object: shared reference, QN's own equals, or a
                 * same-class object with equal name and equal value. Two null names match; one
                 * null name fails.
                 */
                private boolean equals(QN qn, Object obj) {
                                if (qn == obj)
                                                return true;
                                if (obj == null)
                                                return false;
                                if (qn.equals(obj)) {
                                                return true;
                                }
                                if (qn.getClass() != obj.getClass())
                                                return false;
                                QN other = (QN) obj;
                                if (qn.getName() == null) {
                                                if (other.getName() != null)
                                                                return false;
                                } else if (!qn.getName().equals(other.getName()))
                                                return false;
                                // Values are compared as raw bits from Double.doubleToLongBits, so
                                // NaN matches NaN while 0.0 and -0.0 differ, unlike with ==.
                                if (Double.doubleToLongBits(qn.getValue()) != Double
                                                                .doubleToLongBits(other.getValue()))
                                                return false;
                                return true;
                }

                /**
                 * Same steps for Sym, except that value is an object too and is compared
                 * null-safely with its own equals.
                 */
                private boolean equals(Sym sym, Object obj) {
                                if (sym == obj)
                                                return true;
                                if (obj == null)
                                                return false;
                                if (sym.equals(obj)) {
                                                return true;
                                }
                                if (sym.getClass() != obj.getClass())
                                                return false;
                                Sym other = (Sym) obj;
                                if (sym.getName() == null) {
                                                if (other.getName() != null)
                                                                return false;
                                } else if (!sym.getName().equals(other.getName()))
                                                return false;
                                if (sym.getValue() == null) {
                                                if (other.getValue() != null)
                                                                return false;
                                } else if (!sym.getValue().equals(other.getValue()))
                                                return false;
                                return true;
                }
}
