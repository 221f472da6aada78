/*
 * Declares a read-only source of values: thirty-two getters returning long and three returning a
 * String label, each with no arguments. Implementations supply the values; the interface itself
 * sets no rule on how they are computed or whether repeated calls agree.
 */
package app.card;

public interface CounterSource {
  long getCounterA();

  long getCounterB();

  long getCounterC();

  long getCounterCc();

  long getCounterD();

  long getCounterE();

  String getLabelEe();

  long getCounterF();

  long getCounterG();

  long getCounterGg();

  long getCounterH();

  long getCounterI();

  String getLabelIi();

  long getCounterJ();

  long getCounterK();

  long getCounterKk();

  long getCounterL();

  long getCounterLl();

  long getCounterM();

  long getCounterMm();

  long getCounterN();

  long getCounterNn();

  long getCounterO();

  long getCounterP();

  String getLabelPp();

  long getCounterQ();

  long getCounterR();

  long getCounterT();

  long getCounterV();

  long getCounterW();

  long getCounterX();

  long getCounterY();

  long getCounterZ();

  long getCounterZza();

  long getCounterZzb();
}
